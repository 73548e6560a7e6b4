/*
 * Shows the detail page for one event. It reads "ballsId" and "status" from its arguments,
 * requests the event detail and the event settings, and receives both answers in
 * commonConectResult, where they are told apart by service code 1312 or 1329. The detail answer
 * drives fullView, which chooses the visible entry tiles by event status and by whether the
 * current user is the initiator, and fills the ad, sponsor and onlookers areas; show then relabels
 * the tile captions. The settings answer drives matchView, which toggles the team ranking, lottery
 * and vote tiles. Tapping a tile opens the event info screen or a CommonBrowserActivity page whose
 * URL is built from the user name and the event id.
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

public class PerBarDetailFragment extends BaseFragment implements View.OnClickListener,IConnection{
    private View ballsApply;//赛事报名
    private View ballsEdit;//赛事编辑
    private View ballsVote;//投票
    private View ballsLottery;//抽奖
    private View ballsLiving;//总杆排名
    private View ballsStatistics;//数据统计
    private View ballsTeamRanking;//组合排名
    private LinearLayout adarea;
    private AdAreaUtil adAreaUtil;
    private LinearLayout sponsorArea;
    private AdAreaUtil sponsorAreaAreaUtil;
    private LinearLayout onlookersArea;
    private OnlookersUtil onlookersUtil;
    /**
     * Filled from the fragment arguments in onViewCreated. This status is the one passed by the
     * hosting screen, while fullView reads its own status from the detail JSON.
     */
    String ballsId;
    String status;
    private JSONObject detail;//赛事详情
    private JSONObject settingData;//赛事比赛类型
    private TextView Pb_detail;
    private TextView Pb_tv;
    private TextView Pb_checkgroup;
    private TextView Pb_checkpersonal;
    private TextView Pb_lottery;
    private TextView Pb_guessing;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against
        // the container.
        return inflater.inflate(R.layout.fragment_perbar_detail, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ballsApply = view.findViewById(R.id.ballsApply);
        ballsEdit = view.findViewById(R.id.ballsEdit);
        ballsVote = view.findViewById(R.id.ballsVote);
        ballsLottery = view.findViewById(R.id.ballsLottery);
        ballsLiving = view.findViewById(R.id.ballsLiving);
        ballsStatistics = view.findViewById(R.id.ballsStatistics);
        ballsTeamRanking = view.findViewById(R.id.ballsTeamRanking);
        Pb_guessing=(TextView) view.findViewById(R.id.Pb_guessing);
        Pb_lottery=(TextView) view.findViewById(R.id.Pb_lottery);
        Pb_checkpersonal=(TextView) view.findViewById(R.id.Pb_checkpersonal);
        Pb_checkgroup=(TextView) view.findViewById(R.id.Pb_checkgroup);
        Pb_detail=(TextView) view.findViewById(R.id.Pb_detail);
        Pb_tv=(TextView) view.findViewById(R.id.Pb_tv);
        ballsApply.setOnClickListener(this);
        ballsEdit.setOnClickListener(this);
        ballsVote.setOnClickListener(this);
        ballsLottery.setOnClickListener(this);
        ballsLiving.setOnClickListener(this);
        ballsStatistics.setOnClickListener(this);
        ballsTeamRanking.setOnClickListener(this);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Screen width sets the banner heights below: the ad area gets two fifths of it and the
        // sponsor area one sixth. For example, a 1080-pixel width gives 432 and 180 pixels.
        int width = wm.getDefaultDisplay().getWidth();

        adarea = view.findViewById(R.id.adArea);
        android.view.ViewGroup.LayoutParams params = adarea.getLayoutParams();
        //取控件当前的布局参数
        params.height = (width*2)/5;
        // Both banner areas start hidden, and fullView shows each one only after it collects at
        // least one image URL.
        adarea.setVisibility(View.GONE);
        sponsorArea = view.findViewById(R.id.sponsorArea);
        android.view.ViewGroup.LayoutParams params2 = sponsorArea.getLayoutParams();
        //取控件当前的布局参数
        params2.height = (width*1)/6;
        sponsorArea.setVisibility(View.GONE);
        onlookersArea = view.findViewById(R.id.onlookersArea);
        adAreaUtil = new AdAreaUtil(activity, adarea);
        sponsorAreaAreaUtil = new AdAreaUtil(activity, sponsorArea);
        if("0".equals(status)){//报名
            ballsLiving.setVisibility(View.GONE);
            ballsStatistics.setVisibility(View.GONE);
        }else if("1".equals(status)){//直播
            ballsLiving.setVisibility(View.VISIBLE);
            ballsStatistics.setVisibility(View.VISIBLE);
        }else{
            ballsEdit.setVisibility(View.GONE);
            ballsApply.setVisibility(View.GONE);
            ballsLiving.setVisibility(View.VISIBLE);
            ballsStatistics.setVisibility(View.VISIBLE);
        }
        // Without arguments no request is started here, so no detail or settings answer comes back
        // to fill the page and onlookersUtil stays null.
        Bundle args = getArguments();
        if(args != null){
            ballsId = args.getString("ballsId");
            status = args.getString("status");
            onlookersUtil = new OnlookersUtil(activity, onlookersArea, ballsId);
            // Both requests report back to this fragment through IConnection, and each answer is
            // handled on its own by its service code.
            NetRequestTools.getBallsDetail(activity, this,ballsId);
            NetRequestTools.getBallsSettingData(activity, this, ballsId);
        }
    }


    @Override
    public void onClick(View v) {
        // Apply and edit both open the same event info screen; fullView decides which of those two
        // tiles is visible.
        switch (v.getId()) {
            //赛事报名
            case R.id.ballsApply:
                new BallsSkipUtil(activity).goBallsInfo(ballsId);
                break;
            //赛事编辑
            case R.id.ballsEdit:
                new BallsSkipUtil(activity).goBallsInfo(ballsId);
                break;
            //总杆排名
            case R.id.ballsLiving:
                Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
                intent.putExtra("title", "总杆排名");
                intent.putExtra("hideToolbar", true);
                // The URL is the string resource followed by the query parameters userName, an
                // empty groupNo and ballsId; the team ranking case below builds the same shape
                // from its own resource.
                intent.putExtra("url", getResources().getString(R.string.totalBarRank) + "?userName="
                        + SysModel.getUserInfo().getUserName() +"&groupNo="+""+"&ballsId="+ballsId);
                startActivity(intent);
                break;
            //统计数据
            case R.id.ballsStatistics:
                // Statistics needs the detail's "rounds" value, so taps made before the detail
                // answer has arrived do nothing.
                if(detail == null){
                    break;
                }
                Intent intent2 = new Intent(getActivity(), CommonBrowserActivity.class);
                intent2.putExtra("title", "统计数据");
                intent2.putExtra("hideToolbar", true);
                intent2.putExtra("url", getResources().getString(R.string.ballsStatistics) + "?userName="
                        + SysModel.getUserInfo().getUserName() +"&groupNo="+""+"&ballsId="+ballsId+"&rounds="+detail.getString("rounds") );
                startActivity(intent2);
                break;
            //组合排名
            case R.id.ballsTeamRanking:
                Intent intent3 = new Intent(getActivity(), CommonBrowserActivity.class);
                intent3.putExtra("title", "组合排名");
                intent3.putExtra("hideToolbar", true);
                intent3.putExtra("url", getResources().getString(R.string.ballsTeamRanking) + "?userName="
                        + SysModel.getUserInfo().getUserName() +"&groupNo="+""+"&ballsId="+ballsId);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    public void fullView(){
        if(detail == null){
            return;
        }
        // This local status comes from the detail JSON and shadows the field. A value of 0 (apply)
        // hides ranking and statistics and 1 (live) shows them; in both cases the initiator sees
        // edit instead of apply. Any other value hides both apply and edit and shows ranking and
        // statistics.
        String status = detail.getString("status");
        String hasGroup = detail.getString("hasGroup");
        if("0".equals(status)){//报名
            ballsLiving.setVisibility(View.GONE);
            ballsStatistics.setVisibility(View.GONE);
            String initiator=detail.getString("initiator");
            if(SysModel.getUserInfo().getUserName().equals(initiator)){
                ballsApply.setVisibility(View.GONE);
                ballsEdit.setVisibility(View.VISIBLE);
            }else {
                ballsApply.setVisibility(View.VISIBLE);
                ballsEdit.setVisibility(View.GONE);
            }
        }else if("1".equals(status)){//直播
            ballsLiving.setVisibility(View.VISIBLE);
            ballsStatistics.setVisibility(View.VISIBLE);
            String initiator=detail.getString("initiator");
            if(SysModel.getUserInfo().getUserName().equals(initiator)){
                ballsApply.setVisibility(View.GONE);
                ballsEdit.setVisibility(View.VISIBLE);
            }else {
                ballsApply.setVisibility(View.VISIBLE);
                ballsEdit.setVisibility(View.GONE);
            }
        }else{
            ballsEdit.setVisibility(View.GONE);
            ballsApply.setVisibility(View.GONE);
            ballsLiving.setVisibility(View.VISIBLE);
            ballsStatistics.setVisibility(View.VISIBLE);
        }
        //比赛广告
        JSONArray advs = detail.getJSONArray("ballsCommonAdvs");
        if(advs != null){
            ArrayList<AdDomain> adDomains = new ArrayList<>();
            int size = advs.size();

            for(int i=0; i<size; i++){
                AdDomain adDomain = new AdDomain();
                JSONObject object = advs.getJSONObject(i);
                String adUrl = object.getString("imgUrl");
                if(adUrl != null && !"".equals(adUrl)){
                    adDomain.setImgUrl(adUrl);
                    adDomains.add(adDomain);
                }
            }
            if(adDomains.size() > 0){
                adAreaUtil.setData(adDomains);
                adarea.setVisibility(View.VISIBLE);
            }
        }
        //赞助商
        JSONArray advs2 = detail.getJSONArray("ballsSponsorAdvs");
        if(advs2 != null){
            ArrayList<AdDomain> adDomains2 = new ArrayList<>();
            int size = advs2.size();

            for(int i=0; i<size; i++){
                AdDomain adDomain = new AdDomain();
                JSONObject object = advs2.getJSONObject(i);
                String adUrl = object.getString("imgUrl");
                if(adUrl != null && !"".equals(adUrl)){
                    adDomain.setImgUrl(adUrl);
                    adDomains2.add(adDomain);
                }
            }
            if(adDomains2.size() > 0){
                sponsorAreaAreaUtil.setData(adDomains2);
                sponsorArea.setVisibility(View.VISIBLE);
            }
        }

        //围观群众
        JSONArray chatRooms = detail.getJSONArray("ballsChatRooms");
        if(chatRooms != null){
            List<GolfPlayerBean> players = new ArrayList<>();
            int size = chatRooms.size();

            for(int i=0; i<size; i++){
                GolfPlayerBean playerBean = new GolfPlayerBean();
                playerBean.setLogo(chatRooms.getJSONObject(i).getString("logo"));
                playerBean.setNickName(chatRooms.getJSONObject(i).getString("nickName"));
                playerBean.setUserName(chatRooms.getJSONObject(i).getString("userName"));
                players.add(playerBean);
            }
            int chatRoomPlayerCount = detail.getIntValue("chatRoomPlayerCount");
            onlookersUtil.setData(players, chatRoomPlayerCount);
        }
    }
    @Override
    public int loginResultArrive(String result, Object param) {
        return 0;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int serviceCode) {
        // The progress indicator is closed for every answer, including empty ones, before the
        // result is checked.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }
        //查询赛事详情
        if(serviceCode == 1312){
            // show runs only when the answer carried a data object, because it reads the initiator
            // from detail; fullView returns early on its own when detail is null.
            detail = JSONObject.parseObject(result).getJSONObject("data");
            fullView();
            if(detail != null){
                show();
            }
        }
        //查询赛事设置
        if(serviceCode == 1329){
            settingData = JSONObject.parseObject(result).getJSONObject("data");
            matchView();
        }

    }

    /**
     * Each flag (isHaveTeam, isHaveAward, isHaveVote) is read as an Integer. A value of 0 hides
     * its tile and any other value shows it.
     */
    public void matchView(){
        //是否存在组合赛
        if(((Integer) settingData.get("isHaveTeam"))==0){
            ballsTeamRanking.setVisibility(View.GONE);
        }else {
            ballsTeamRanking.setVisibility(View.VISIBLE);
        }
        //是否存在抽奖
        if(((Integer) settingData.get("isHaveAward"))==0){
            ballsLottery.setVisibility(View.GONE);
        }else {
            ballsLottery.setVisibility(View.VISIBLE);
        }
        //是否存在投票
        if(((Integer) settingData.get("isHaveVote"))==0){
            ballsVote.setVisibility(View.GONE);
        }else {
            ballsVote.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Sets the tile captions from the status field taken from the arguments, not the detail's
     * status. Status 0 gets the action captions, with edit or apply wording chosen by initiator.
     * Status 1 gets the action captions only when the current user is the initiator. Every other
     * case, including a live event seen by someone else, gets the view-only captions.
     */
    public void show(){
            String initiator=detail.getString("initiator");
            if("0".equals(status)){//报名
                if (SysModel.getUserInfo().getUserName().equals(initiator)) {
                    Pb_detail.setText("赛事编辑");
                    Pb_tv.setText("编辑赛事、人员、分组");
                } else {
                    Pb_detail.setText("赛事报名");
                    Pb_tv.setText("赛事介绍、报名");
                }
                Pb_checkpersonal.setText("实时总杆排名");
                Pb_checkgroup.setText("按组别实时排名");
                Pb_guessing.setText("参与有奖竞猜");
                Pb_lottery.setText("参与赛事摇奖");
            }else if ("1".equals(status) && SysModel.getUserInfo().getUserName().equals(initiator)) {//直播且为发起人
                if (SysModel.getUserInfo().getUserName().equals(initiator)) {
                    Pb_detail.setText("赛事编辑");
                    Pb_tv.setText("编辑赛事、人员、分组");
                } else {
                    Pb_detail.setText("赛事详情");
                    Pb_tv.setText("赛事介绍、人员、分组");
                }
                Pb_checkpersonal.setText("实时总杆排名");
                Pb_checkgroup.setText("按组别实时排名");
                Pb_guessing.setText("参与有奖竞猜");
                Pb_lottery.setText("参与赛事摇奖");
            }else {
                Pb_detail.setText("赛事详情");
                Pb_tv.setText("赛事介绍、人员、分组");
                Pb_checkpersonal.setText("查看个人总杆排名");
                Pb_checkgroup.setText("按组别查看个人排名");
                Pb_guessing.setText("查看有奖竞猜");
                Pb_lottery.setText("查看赛事摇奖");
            }
            }

    private TextView findViewById() {
        return null;
    }

    private TextView findViewById(int id) {
        return null;
    }

    }

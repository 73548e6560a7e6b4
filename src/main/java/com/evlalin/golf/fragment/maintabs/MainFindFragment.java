/*
 * Runs the discovery tab. onCreateView inflates its layout and makes this fragment the click
 * listener of fourteen buttons, and onClick maps each button id to a screen to open. Most branches
 * read the signed-in user's name and nickname from SysModel.getUserInfo() and pass them as intent
 * extras, so that user info must be loaded before a button is tapped. Several branches first
 * record an analytics event with MobclickAgent. The scan button waits for the camera permission
 * result before doing anything. The activity field, set in onAttach, is the context for most
 * branches, while the analysis and history branches call getActivity().
 */
package com.evlalin.golf.fragment.maintabs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dtr.zxing.activity.CaptureActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.mine.MyQrcodeActivity;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.FindFriendsActivity;
import com.evlalin.golf.activity.sub.HistoryBallsActivity;
import com.evlalin.golf.activity.sub.KuazuPkActivity;
import com.evlalin.golf.activity.sub.MatchSimulationActivity2;
import com.evlalin.golf.activity.sub.PlayersAnalysisTechActivity;
import com.evlalin.golf.activity.sub.RecordSummaryActivity;
import com.evlalin.golf.activity.sub.RecordSummaryShareCompareActivity;
import com.evlalin.golf.activity.sub.SelectStadiumActivity;
import com.evlalin.golf.activity.sub.TotalRecordAnalysisActivity;
import com.evlalin.golf.activity.sub.VoteHallActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.util.TDevice;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.umeng.analytics.MobclickAgent;

/**
 * 发现界面
 */
public class MainFindFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity saved in onAttach. It serves as the context for intents, analytics events and
     * the scan screen.
     */
    private Activity activity;
    private View views;
    private View mView;
    //是否显示记录详情
    String isRecordDetail = "1";

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent. The fragment system attaches the returned view after
        // onCreateView returns.
        View view = inflater.inflate(R.layout.main_tab_find_layout, null);
        initTabFindsView(view);
        mView = view;
        return mView;
    }

    private void initTabFindsView(View v) {
        // Every id wired here needs a matching case in onClick; otherwise a tap reaches the
        // default branch and does nothing.
        v.findViewById(R.id.findGroupBtn).setOnClickListener(this);
        v.findViewById(R.id.findCourse).setOnClickListener(this);
        v.findViewById(R.id.scanArea).setOnClickListener(this);

        v.findViewById(R.id.sharecompre).setOnClickListener(this);
        v.findViewById(R.id.monibisai).setOnClickListener(this);
        v.findViewById(R.id.findfriends).setOnClickListener(this);
        v.findViewById(R.id.jingcai).setOnClickListener(this);
        v.findViewById(R.id.my_qrcode).setOnClickListener(this);
        v.findViewById(R.id.kuazuPk).setOnClickListener(this);
        v.findViewById(R.id.hist_balls).setOnClickListener(this);

        v.findViewById(R.id.anal1).setOnClickListener(this);
        v.findViewById(R.id.anal2).setOnClickListener(this);
        v.findViewById(R.id.anal3).setOnClickListener(this);
        v.findViewById(R.id.anal4).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.anal1://球员分析
                intent = new Intent(getActivity(), TotalRecordAnalysisActivity.class);
                intent.putExtra("playerName", SysModel.getUserInfo().getUserName());
                intent.putExtra("nickName", SysModel.getUserInfo().getNickName());
                // isRecordDetail starts as "1" and the shown code never changes it, so "1" is sent
                // here. "0" is sent only if the field has been set to null.
                intent.putExtra("isRecordDetail", isRecordDetail == null ? "0" : isRecordDetail);
                startActivity(intent);
                break;
            case R.id.anal2://球场分析
                intent = new Intent(getActivity(), TotalRecordAnalysisActivity.class);
                intent.putExtra("playerName", SysModel.getUserInfo().getUserName());
                intent.putExtra("nickName", SysModel.getUserInfo().getNickName());
                intent.putExtra("isRecordDetail", isRecordDetail == null ? "0" : isRecordDetail);
                // Same extras as the player analysis branch plus "stadium", which is the only
                // difference between the two entries that open TotalRecordAnalysisActivity.
                intent.putExtra("stadium", "stadium");
                startActivity(intent);
                break;
            case R.id.anal3://技术分析
                intent = new Intent(getActivity(), PlayersAnalysisTechActivity.class);
                // The title is the user name followed by a fixed suffix meaning "technical
                // analysis of the past year". The toolbar is hidden through the hideToolbar extra.
                String nmae = SysModel.getUserInfo().getUserName() + "的近1年技术分析";
                intent.putExtra("title", nmae);
                intent.putExtra("hideToolbar", true);
                intent.putExtra("nickName", SysModel.getUserInfo().getNickName());
                // The page address is the techRecordAnalysis string resource followed by
                // "?userName=" and the user's name, so the page shows the same user as the title.
                intent.putExtra("url", getResources().getString(R.string.techRecordAnalysis) + "?userName=" + SysModel.getUserInfo().getUserName());
                startActivity(intent);
                break;
            case R.id.anal4://数据统计
                intent = new Intent(getActivity(), RecordSummaryActivity.class);
                intent.putExtra("userName", SysModel.getUserInfo().getUserName());
                intent.putExtra("nickName", SysModel.getUserInfo().getNickName());
                startActivity(intent);
                break;
            case R.id.findGroupBtn:
                //发现球队
                MobclickAgent.onEvent(activity, "find_czqd");
                intent = new Intent(activity, CommonBrowserActivity.class);
                // Opens the team list web page in CommonBrowserActivity, passing the user's name
                // as the userName query parameter.
                intent.putExtra("url", "https://h5.app.example/golf/app/golfH5/#/teamList?userName=" + SysModel.getUserInfo().getUserName());
                startActivity(intent);

                break;

            case R.id.findCourse:
                //查找球场
                MobclickAgent.onEvent(activity, "find_czqc");
                intent = new Intent(activity, SelectStadiumActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case R.id.scanArea:
                //扫描二维码
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            // When permission is granted, the event is logged and the scanner
                            // opens, so this event counts only granted scans. When it is denied,
                            // TDevice.getAppDetailSettingIntent receives the activity, a title and
                            // a message explaining why camera access is needed and where in
                            // settings to grant it.
                            if (aBoolean) {
                                MobclickAgent.onEvent(activity, "find_sys");
                                CaptureActivity.startScan(activity);
                            } else {
                                TDevice.getAppDetailSettingIntent(activity, "此功能需要访问手机拍照权限", "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                            }
                        });
                break;
            case R.id.sharecompre:
                //完赛总结
                MobclickAgent.onEvent(activity, "find_hypkzj");
                intent = new Intent(activity, RecordSummaryShareCompareActivity.class);
                startActivity(intent);

                break;
            case R.id.monibisai:
                //模拟比赛
                MobclickAgent.onEvent(activity, "find_mlbs");
                intent = new Intent(activity, MatchSimulationActivity2.class);
                // belongId "0" is passed with groupName set to the same label the button uses,
                // meaning "simulated match".
                intent.putExtra("belongId", "0");
                intent.putExtra("groupName", "模拟比赛");
                startActivity(intent);
                break;
            case R.id.findfriends:
                //寻找球友
                MobclickAgent.onEvent(activity, "find_zxqy");
                intent = new Intent(activity, FindFriendsActivity.class);
                startActivity(intent);
                break;
            // This branch and the three after it log no analytics event, unlike the branches
            // above.
            case R.id.kuazuPk:  //跨组PK
                intent = new Intent(activity, KuazuPkActivity.class);
                startActivity(intent);
                break;
            case R.id.my_qrcode:
                //我的二维码
                intent = new Intent(activity, MyQrcodeActivity.class);
                startActivity(intent);
                break;

            case R.id.jingcai:
                //球队竞彩
                intent = new Intent(activity, VoteHallActivity.class);
                startActivity(intent);
                break;
            case R.id.hist_balls:
                //历史发球
                intent = new Intent(getActivity(), HistoryBallsActivity.class);
                // Uses the same "playerName" and "nickName" keys as the player analysis branch.
                intent.putExtra("playerName", SysModel.getUserInfo().getUserName());
                intent.putExtra("nickName", SysModel.getUserInfo().getNickName());
                startActivity(intent);
                break;


            // Ids not listed above are ignored.
            default:
                break;
        }
    }
}

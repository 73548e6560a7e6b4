/*
 * Shows a player's golf technique statistics for a chosen month range, loaded from the network and
 * drawn as text rows, pie charts and a stacked bar. onCreateView registers a broadcast receiver,
 * and each "JS_STATISTICAL_SCREENING_ACTION" broadcast stores the new range and sends a request
 * with this fragment as the callback. commonConectResult handles reply 1306: on code "100" it
 * shows the content and calls fillViews, otherwise it shows the no-data layout. onViewCreated must
 * have bound every view before a reply arrives, because fillViews writes to them directly. The
 * share buttons and the detail screen reuse the same user and range.
 */
package com.evlalin.golf.fragment.statis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.TechScoreDetailActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.empty.EmptyLayout;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.DecimalFormat;

import org.eazegraph.lib.charts.PieChart;
import org.eazegraph.lib.charts.StackedBarChartExt;
import org.eazegraph.lib.models.BarModel;
import org.eazegraph.lib.models.PieModel;
import org.eazegraph.lib.models.StackedBarModel;

public class TechScoreFragmentTab1 extends BaseTabFragment {
    /**
     * Empty until the first screening broadcast arrives. After that they hold the range last
     * requested, which the detail screen, the share URL and the request all use.
     */
    private String start_month = "";
    private String end_month = "";
    /**
     * Set in onViewCreated to the R.id.mainView container, not the inflated root. It is toggled
     * against emptyView when a reply comes in.
     */
    private View mainView ;
    /**
     * Taken from the hosting activity's intent extras, or from the logged-in user when the extras
     * are absent.
     */
    private String userName;
    private String nickName;
    private EmptyLayout emptyView;


    private TextView firewayleft;
    private TextView firewaycenter;
    private TextView firewayright;
    private TextView avgPutter;
    private PieChart openBallAnalysis;

    private PieChart putterPieAnalysis;
    private TextView putter1;
    private TextView putter2;
    private TextView putter3;
    private TextView putter4;
    private TextView putter5;
    private PieChart helpParAnalysis;
    private TextView helpBallCount;
    private TextView helpBallSuccess;
    private TextView totalBi;
    private TextView biaoOn;
    private TextView biaoOnNo;
    private TextView niaoOn;

    private PieChart biaoOnAnalysis;

    private TextView zongjiafagan;
    private TextView zongfagan;
    private TextView shakengjiagan;
    private TextView qieganjiagan;
    private StackedBarChartExt stackedbarchart;
    private TextView number;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This local shadows the mainView field. The field is only assigned in onViewCreated, to a
        // child of this root.
        View mainView = inflater.inflate(R.layout.fragment_analysistech,
                container, false);

        // The receiver is the only place that starts loading data, so nothing is shown until some
        // screen sends this action with start_month and end_month extras.
        IntentFilter f = new IntentFilter("JS_STATISTICAL_SCREENING_ACTION");
        getActivity().registerReceiver(mReceiver1, f);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        userName = intent.getStringExtra("userName");
        nickName = intent.getStringExtra("nickName");
        // When no user is passed in, the screen falls back to the current user's own statistics.
        if (nickName == null) {
            nickName = SysModel.getUserInfo().getNickName();
        }
        if (userName == null) {
            userName = SysModel.getUserInfo().getUserName();
        }
        emptyView = view.findViewById(R.id.emptyView);
        mainView = view.findViewById(R.id.mainView);
        firewayleft = (TextView) view.findViewById(R.id.firewayleft);
        avgPutter = (TextView) view.findViewById(R.id.avgPutter);
        firewaycenter = (TextView) view.findViewById(R.id.firewaycenter);
        firewayright = (TextView) view.findViewById(R.id.firewayright);
        number = (TextView) view.findViewById(R.id.number);
        // Opens the detail screen with the same range and user, tagged with type "2".
        view.findViewById(R.id.timesView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TechScoreDetailActivity.class);
                intent.putExtra("startTime", start_month);
                intent.putExtra("endTime", end_month);
                intent.putExtra("userName", userName);
                intent.putExtra("nickName", nickName);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        // Both share buttons are routed to this fragment's onClick and told apart by view id
        // there.
        view.findViewById(R.id.shareFriends).setOnClickListener(this);
        view.findViewById(R.id.shareFriendCircle).setOnClickListener(this);

        // setCompoundDrawables draws nothing unless bounds are set, so each icon is sized to an
        // 18dp square first.
        Drawable drawable = getResources().getDrawable(R.drawable.ico_zuojiantou);
        drawable.setBounds(0, 0, CommonTool.dip2px(getActivity(), 18), CommonTool.dip2px(getActivity(), 18));
        firewayleft.setCompoundDrawables(drawable, null, null, null);

        Drawable drawable1 = getResources().getDrawable(R.drawable.ico_yuanxin);
        drawable1.setBounds(0, 0, CommonTool.dip2px(getActivity(),18), CommonTool.dip2px(getActivity(),18));
        firewaycenter.setCompoundDrawables(drawable1, null, null, null);

        Drawable drawable2 = getResources().getDrawable(R.drawable.ico_youjiantou);
        drawable2.setBounds(0, 0, CommonTool.dip2px(getActivity(),18),  CommonTool.dip2px(getActivity(),18));
        firewayright.setCompoundDrawables(drawable2, null, null, null);

        putter1 = (TextView) view.findViewById(R.id.putter1);
        putter2 = (TextView) view.findViewById(R.id.putter2);
        putter3 = (TextView) view.findViewById(R.id.putter3);
        putter4 = (TextView) view.findViewById(R.id.putter4);
        putter5 = (TextView) view.findViewById(R.id.putter5);

        helpBallCount = (TextView) view.findViewById(R.id.helpBallCount);
        helpBallSuccess = (TextView) view.findViewById(R.id.helpBallSuccess);
        niaoOn = (TextView) view.findViewById(R.id.niaoOn);
        biaoOn = (TextView) view.findViewById(R.id.biaoOn);
        biaoOnNo = (TextView) view.findViewById(R.id.biaoOnNo);
        totalBi = (TextView) view.findViewById(R.id.totalBi);
        zongfagan = (TextView) view.findViewById(R.id.zongfagan);
        shakengjiagan = (TextView) view.findViewById(R.id.shakengjiagan);
        qieganjiagan = (TextView) view.findViewById(R.id.qieganjiagan);
        zongjiafagan = (TextView) view.findViewById(R.id.zongjiafagan);
        openBallAnalysis = (PieChart) view.findViewById(R.id.openBallAnalysis);
        putterPieAnalysis = (PieChart) view.findViewById(R.id.putterPieAnalysis);
        helpParAnalysis = (PieChart) view.findViewById(R.id.helpParAnalysis);
        biaoOnAnalysis = (PieChart) view.findViewById(R.id.biaoOnAnalysis);
        stackedbarchart = (StackedBarChartExt) view.findViewById(R.id.stackedbarchart);
    }


    @Override
    public void onClick(View v) {
        // Builds a page URL from the string resource with userName and the current range as query
        // parameters. The title carries the range and the description carries nickName. Friend
        // circle passes 1 to WXUtil and friends pass 0; any other id does nothing.
        IWXAPI msgApi = WXUtil.regToWx(getActivity());
        String url=getResources().getString(R.string.personMultiTechAnalysis)+"?userName=" + userName
                + "&startTime=" + start_month  + "&endTime=" + end_month;
        switch (v.getId()) {
            case R.id.shareFriendCircle:
                WXUtil.shareWebPageCommon(getActivity(), msgApi, 1,
                        "时间:"+start_month+"—"+end_month,url , nickName+"的技术分析,快来围观!");
                break;
            case R.id.shareFriends:
                WXUtil.shareWebPageCommon(getActivity(), msgApi, 0,
                        "时间:"+start_month+"—"+end_month,url, nickName+"的技术分析,快来围观!");
                break;
        }
    }

    /**
     * Reads only the first entry of resultList, plus putterCnt from the top level. An empty list
     * or a missing key throws, and commonConectResult catches it, leaving the views as they were.
     */
    private void fillViews(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.getJSONArray("resultList");
        JSONObject data = jsonArray.getJSONObject(0);
        number.setText(jsonObject.getString("putterCnt"));
        avgPutter.setText("场均推杆："+data.getString("avgPutter"));
        // Each fairway row is padded to fixed widths so the three rows line up: the percentage
        // string, the count in parentheses, then the label.
        String left = CommonTool.getFixedWidthString(data.getString("fairway1"),8);
        String left1 =CommonTool.getFixedWidthString("("+ data.getFloat("fairway1Num") + ")",9);
        firewayleft.setText(left + left1+"左曲");
        String center = CommonTool.getFixedWidthString(data.getString("fairway0"),8);
        String center1 = CommonTool.getFixedWidthString("("+data.getFloat("fairway0Num") +")",9);
        firewaycenter.setText(center + center1+"命中");

        String right = CommonTool.getFixedWidthString(data.getString("fairway2"),8);
        String right1 =  CommonTool.getFixedWidthString("("+data.getFloat("fairway2Num") +")",9);
        firewayright.setText(right + right1+"右曲");

        // Clearing first makes a repeat fill replace the slices instead of adding to them. Slice
        // sizes are the raw fairway counts, so the chart shows their proportions.
        openBallAnalysis.clearChart();
        openBallAnalysis.addPieSlice(new PieModel("left", data.getFloat("fairway1Num"), Color.parseColor("#EB6A0B")));
        openBallAnalysis.addPieSlice(new PieModel("center", data.getFloat("fairway0Num"), Color.parseColor("#8EC220")));
        openBallAnalysis.addPieSlice(new PieModel("right", data.getFloat("fairway2Num"), Color.parseColor("#02B5FF")));
        openBallAnalysis.setActivated(false);
        openBallAnalysis.startAnimation();

        putterPieAnalysis.clearChart();
        // Five slices, for 0, 1, 2, 3 and 4-or-more putts, sized by their counts.
        putterPieAnalysis.addPieSlice(new PieModel("putter0", data.getFloat("putter0"), Color.parseColor("#13C5E5")));
        putterPieAnalysis.addPieSlice(new PieModel("putter1", data.getFloat("putter1"), Color.parseColor("#8ec220")));
        putterPieAnalysis.addPieSlice(new PieModel("putter2", data.getFloat("putter2"), Color.parseColor("#eb6a0b")));
        putterPieAnalysis.addPieSlice(new PieModel("putter3", data.getFloat("putter3"), Color.parseColor("#e4e213")));
        putterPieAnalysis.addPieSlice(new PieModel("putter4", data.getFloat("putter4"), Color.parseColor("#2381ea")));
        putterPieAnalysis.setActivated(false);
        putterPieAnalysis.startAnimation();

        // Each putt row joins a label, the perPutterN percentage string and the putterN count in
        // parentheses, each padded to a fixed width.
        String putter01 = CommonTool.getFixedWidthString("0推数 ",7);
        String putter02 = CommonTool.getFixedWidthString(data.getString("perPutter0"),7);
        String putter03 = CommonTool.getFixedWidthString(" ("+data.getString("putter0")+")",8);
        putter1.setText(putter01 + putter02 + putter03);
        String putter11 = CommonTool.getFixedWidthString("1推数 ",7);
        String putter12 = CommonTool.getFixedWidthString(data.getString("perPutter1"),7);
        String putter13 = CommonTool.getFixedWidthString(" ("+data.getString("putter1")+")",8);
        putter2.setText(putter11 + putter12 +putter13);
        String putter21 = CommonTool.getFixedWidthString("2推数 ",7);
        String putter22 = CommonTool.getFixedWidthString(data.getString("perPutter2"),7);
        String putter23 = CommonTool.getFixedWidthString(" ("+data.getString("putter2")+")",8);
        putter3.setText(putter21 + putter22 +putter23);
        String putter31 = CommonTool.getFixedWidthString("3推数 ",7);
        String putter32 = CommonTool.getFixedWidthString(data.getString("perPutter3"),7);
        String putter33 = CommonTool.getFixedWidthString(" ("+data.getString("putter3")+")",8);
        putter4.setText(putter31 + putter32 +putter33);
        String putter41 = CommonTool.getFixedWidthString("4推及以上 ",7);
        String putter42 = CommonTool.getFixedWidthString(data.getString("perPutter4"),7);
        String putter43 = CommonTool.getFixedWidthString(" ("+data.getString("putter4")+")",8);
        putter5.setText(putter41 + putter42 +putter43);

        String saveNum = data.getString("saveNum");
        String perSaveNum = data.getString("perSaveNum");
        // The success count is worked out from the total and the percentage, after stripping "%".
        // For example, saveNum "20" and perSaveNum "35%" give 20*35/100 = 7 successes and 20-7 =
        // 13 failures. An empty string from a null field makes parseFloat throw.
        float number1 = Float.parseFloat(saveNum)*(Float.parseFloat(data.getString("perSaveNum").replaceAll("%", "")))/100;
        float number2 = Float.parseFloat(saveNum)- number1;
        helpBallCount.setText("救球数   "+saveNum);
        helpBallSuccess.setText("救球成功率   "+perSaveNum);
        helpParAnalysis.clearChart();
        // Both slices are multiplied by 100. The scale is the same for both, so the proportion
        // between them does not change.
        helpParAnalysis.addPieSlice(new PieModel("saveNumFail", number2*100, Color.parseColor("#979797")));
        helpParAnalysis.addPieSlice(new PieModel("saveNumSucess", number1*100, Color.parseColor("#EB6A0B")));
        helpParAnalysis.setActivated(false);
        helpParAnalysis.startAnimation();

        // The percentage strings are parsed without their "%" signs for the chart, while the text
        // rows show the original strings.
        float allGir =  Float.parseFloat(data.getString("allGir").replaceAll("%", ""));
        float Gir = Float.parseFloat(data.getString("gir").replaceAll("%", ""));
        float noBirdieGir = Float.parseFloat(data.getString("noBirdieGir").replaceAll("%", ""));
        totalBi.setText(CommonTool.getFixedWidthString("总比率",6) + data.getString("allGir"));
        biaoOn.setText(CommonTool.getFixedWidthString("标ON率",8) + data.getString("gir"));
        biaoOnNo.setText(CommonTool.getFixedWidthString("标ON数",6) + data.getString("girNo"));
        niaoOn.setText(CommonTool.getFixedWidthString("鸟ON率",6) + data.getString("noBirdieGir"));

        biaoOnAnalysis.clearChart();
        // The grey slice is the remainder 100-allGir. For example, allGir "40%", gir "30%" and
        // noBirdieGir "10%" give slices of 60, 10 and 30.
        biaoOnAnalysis.addPieSlice(new PieModel("allGir", 100-allGir, Color.parseColor("#979797")));
        biaoOnAnalysis.addPieSlice(new PieModel("noBirdieGir", noBirdieGir, Color.parseColor("#e4e213")));
        biaoOnAnalysis.addPieSlice(new PieModel("gir", Gir, Color.parseColor("#13C5E5")));
        biaoOnAnalysis.setActivated(false);
        biaoOnAnalysis.startAnimation();
        //总罚杆等
        String zongfaganStr = data.getString("penalties");
        String shakengjiaganStr = data.getString("sandShots");
        String qieganjiaganStr = data.getString("cutShots");
        // The pattern "0.###" keeps up to three decimals and drops trailing zeros. For example,
        // penalties 2, sand 1.5 and cut 0 total 3.5 and show "3.5", while a total of 3.0 shows
        // "3".
        DecimalFormat numberFormat = new DecimalFormat("0.###");
        String allNum = numberFormat.format(Float.parseFloat(zongfaganStr)+Float.parseFloat(shakengjiaganStr)+Float.parseFloat(qieganjiaganStr));
        zongjiafagan.setText("总加罚杆 "+allNum);
        zongfagan.setText("总罚杆 "+zongfaganStr);
        shakengjiagan.setText("沙坑加杆 "+shakengjiaganStr);
        qieganjiagan.setText("切杆加杆 "+qieganjiaganStr);

        // A single unnamed stacked bar is split into three segments: penalties, sand shots and cut
        // shots.
        StackedBarModel s2 = new StackedBarModel("");
        s2.addBar(new BarModel(Float.parseFloat(zongfaganStr), 0xFFEB6A0B));
        s2.addBar(new BarModel(Float.parseFloat(shakengjiaganStr), 0xFF13C5E5));
        s2.addBar(new BarModel(Float.parseFloat(qieganjiaganStr), 0xFFE4E213));
        stackedbarchart.setBar(s2);

    }
    @Override
    public void commonConectResult(String result, int way) {
        // Turning JSON nulls into empty strings makes getString return "" instead of null, so text
        // rows show blanks. Numeric fields that are empty still fail in parseFloat and land in the
        // catch below.
        String newResult = result.replace(":null", ":\"\"");
        ProgressManager.closeProgress();
        // The progress indicator is closed before this check, so an empty reply still dismisses
        // it.
        if (newResult == null || newResult.length() == 0) {
            return;
        }
        try {
            // Only reply 1306 is handled here; any other way value is ignored.
            if (way == 1306) {
                JSONObject object = JSONObject.parseObject(newResult);
                String code = object.getString("code");
                // "100" is the only success code. Any other code, including a missing one, hides
                // the content and shows the no-data image.
                if ("100".equals(code)) {
                    mainView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    fillViews(object);
                }else {
                    mainView.setVisibility(View.GONE);
                    emptyView.setNoDataImg(R.drawable.balls_icon_no_data);
                    emptyView.setErrorType(EmptyLayout.NODATA);
                }
            }
        } catch (Exception e) {
            // Parse or field errors are only logged. The visibility already set and any partly
            // filled views stay as they are.
            e.printStackTrace();

        }
    }
    /**
     * Each broadcast replaces the stored range and starts a fresh request. It relies on
     * getActivity() being non-null, so it only works while the fragment is attached.
     */
    private BroadcastReceiver mReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            start_month = intent.getStringExtra("start_month");
            end_month = intent.getStringExtra("end_month");

            NetRequestTools.getMultiTechKpiList(getActivity(), TechScoreFragmentTab1.this, userName, start_month, end_month);
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity the receiver was registered on in onCreateView.
        getActivity().unregisterReceiver(mReceiver1);
    }
}

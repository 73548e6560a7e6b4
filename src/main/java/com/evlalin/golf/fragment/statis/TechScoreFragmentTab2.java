/*
 * Shows a player's putting and total-stroke trends for a month range as two line charts, with
 * headline averages and sharing to WeChat. On creation it resolves the player (from the launching
 * intent, or the logged-in user) and requests the data for the last months. A screening broadcast
 * can later replace the range and repeat the request. Each response reaches commonConectResult,
 * which parses it, lets fillViews extract both series and the lowest total, and has drawChart
 * rebuild each chart in its container.
 */
package com.evlalin.golf.fragment.statis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.empty.EmptyLayout;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.DecimalFormat;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TechScoreFragmentTab2 extends BaseTabFragment {

    /**
     * The current query range, first set from CommonTool.getNearMonth(5) and then replaced by
     * broadcast extras; the share link and share title reuse it, so they always describe the range
     * last requested.
     */
    private String start_month = "";
    private String end_month = "";
    private String userName;
    private String nickName;
    private TextView filedAvg, avgTotalTv;
    private EmptyLayout emptyView;
    private View mainView;
    private LinearLayout putterAnalysis, avgAnalysis;
    /**
     * Lowest avgTotal of the latest response; fillViews writes it before drawing, and drawChart
     * reads it as the Y-axis floor of the total-stroke chart.
     */
    private Float min;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analysistech2, container, false);
        // Registered on the host activity here and unregistered in onDestroy; the two calls must
        // stay paired.
        IntentFilter intentFilter1 = new IntentFilter("JS_STATISTICAL_SCREENING_ACTION");
        getActivity().registerReceiver(mReceiver1, intentFilter1);
        return view;
    }

    /**
     * Each screening broadcast overwrites both months with its extras and repeats the request for
     * the same userName, so the charts are redrawn when the new result arrives.
     */
    private BroadcastReceiver mReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            start_month = intent.getStringExtra("start_month");
            end_month = intent.getStringExtra("end_month");
            NetRequestTools.getMultiTendencyList(getActivity(), TechScoreFragmentTab2.this, userName, start_month, end_month);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Intent extras take precedence, so another player's data can be shown; when an extra is
        // absent, the logged-in user's value from SysModel is used instead.
        userName = getActivity().getIntent().getStringExtra("userName");
        nickName = getActivity().getIntent().getStringExtra("nickName");
        if (null == nickName) {
            nickName = SysModel.getUserInfo().getNickName();
        }
        if (null == userName) {
            userName = SysModel.getUserInfo().getUserName();
        }
        emptyView = (EmptyLayout) view.findViewById(R.id.emptyView);
        mainView = view.findViewById(R.id.mainView);
        filedAvg = (TextView) view.findViewById(R.id.filedAvg);
        avgTotalTv = (TextView) view.findViewById(R.id.avgTotal);
        view.findViewById(R.id.shareFriends).setOnClickListener(this);
        view.findViewById(R.id.shareFriendCircle).setOnClickListener(this);
        putterAnalysis = (LinearLayout) view.findViewById(R.id.putterAnalysis);
        avgAnalysis = (LinearLayout) view.findViewById(R.id.avgAnalysis);
        // Index 0 is used as the start month and index 1 as the end month.
        String[] months = CommonTool.getNearMonth(5);
        start_month = months[0];
        end_month = months[1];
        NetRequestTools.getMultiTendencyList(getActivity(), this, userName, start_month, end_month);
    }


    @Override
    public void onClick(View v) {
        IWXAPI api = WXUtil.regToWx(getActivity());
        String multiTechAnalysis = getResources().getString(R.string.personMultiTechAnalysis);
        // The link carries the same user and range as the screen, e.g.
        // "...?userName=u&startTime=<start_month>&endTime=<end_month>".
        multiTechAnalysis += "?userName=" + userName + "&startTime=" + start_month + "&endTime=" + end_month;
        // Both targets share the same title, link and description; only the integer scene argument
        // (0 or 1) differs.
        switch (v.getId()) {
            // 分享到微信
            case R.id.shareFriends:
                WXUtil.shareWebPageCommon(getActivity(), api, 0, "时间:" + start_month + "—" + end_month, multiTechAnalysis, nickName + "的技术分析,快来围观!");
                break;
            // 分享到朋友圈
            case R.id.shareFriendCircle:
                WXUtil.shareWebPageCommon(getActivity(), api, 1, "时间:" + start_month + "—" + end_month, multiTechAnalysis, nickName + "的技术分析,快来围观!");
                break;
        }
    }

    /**
     * Turns one successful response into the two charts and two summary texts; it is called only
     * from commonConectResult.
     */
    private void fillViews(JSONObject resObj) {
        filedAvg.setFocusable(true);
        filedAvg.setFocusableInTouchMode(true);
        filedAvg.requestFocus();
        filedAvg.requestFocusFromTouch();
        // The two lists are read independently, so their lengths and month labels may differ; each
        // chart is given its own labels.
        JSONArray json = resObj.getJSONArray("totalList");
        JSONArray json1 = resObj.getJSONArray("putterList");
        String[] m = new String[json.size()];
        String[] m2 = new String[json1.size()];
        float[] putterAvgArr = new float[json1.size()];
        float[] avgTotalArr = new float[json.size()];
        //获取总杆数组
        for (int i = 0; i < json.size(); i++) {
            JSONObject obj = json.getJSONObject(i);
            avgTotalArr[i] = obj.getFloatValue("avgTotal");
            m[i] = obj.getString("formatM");
        }
        // Takes the smallest total as the chart floor, e.g. [88.5, 86.0, 90.2] gives 86.0.
        // totalList must have at least one entry; if it is empty, this index throws, the catch in
        // commonConectResult absorbs it, and visibility is left unchanged.
        float min1 = avgTotalArr[0];

        for (int i = 0; i < avgTotalArr.length; i++) {
            if (min1 > avgTotalArr[i]) {
                min1 = avgTotalArr[i];
            }
        }
        min = min1;

        for (int i = 0; i < json1.size(); i++) {
            JSONObject obj = json1.getJSONObject(i);
            putterAvgArr[i] = obj.getFloatValue("avgPutter");
            m2[i] = obj.getString("formatM");
        }
        //场均推杆
        drawChart(putterAnalysis, m2, putterAvgArr, 1);
        // Type 2 makes drawChart use min as the Y floor, so this call must come after min is set
        // above.
        drawChart(avgAnalysis, m, avgTotalArr, 2);
        // The headline values are shown as the server's raw strings, not recomputed from the
        // arrays.
        filedAvg.setText("场均:" + resObj.getString("putter"));
        avgTotalTv.setText("平均总杆:" + resObj.getString("total"));
    }

    @Override
    public void commonConectResult(String result, int requestcode) {
        // Rewrites every JSON null as an empty string before parsing, e.g. {"putter":null} becomes
        // {"putter":""}, so the labels read "场均:" rather than "场均:null".
        result = result.replace(":null", ":\"\"");
        // The progress indicator is closed for every result, including ones that are ignored
        // below.
        ProgressManager.closeProgress();
        if (null != result && result.length() != 0) {
            // Only request code 1305 is handled here; other codes fall through with no view
            // change.
            if (requestcode == 1305) {
                try {
                    JSONObject resObj = JSONObject
                            .parseObject(result);
                    // Code "100" means success. Any other code hides the charts and shows the
                    // no-data state of the empty layout.
                    if ("100".equals(resObj.getString("code"))) {
                        fillViews(resObj);
                        mainView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        mainView.setVisibility(View.GONE);
                        emptyView.setNoDataImg(R.drawable.balls_icon_no_data);
                        emptyView.setErrorType(EmptyLayout.NODATA);
                    }
                } catch (Exception e) {

                }
            }
        }
    }


    /**
     * Replaces the content of ll with a one-series line chart. Labels in x and values in y pair by
     * index, so y needs at least x.length entries. When i is 2 the Y axis starts at min; any other
     * value starts it at 0.
     */
    public void drawChart(LinearLayout ll, String[] x, float[] y, int i) {
        XYSeries trade_deposit = new XYSeries("");
        XYSeries trade_deposit2 = new XYSeries("");
        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        float _x = 0;
        int length = x.length;
        // Points are placed at X = 0..n-1, and each position gets its month text as the axis
        // label.
        for (int t = 0; t < length; t++) {
            _x = (float) t;
            trade_deposit.add(_x, y[t]);
            mRenderer.addXTextLabel(_x, x[t]);
        }
        dataset.addSeries(trade_deposit);

        XYSeriesRenderer renderer = new XYSeriesRenderer();
        renderer.setColor(Color.parseColor("#EB6A0B"));
        renderer.setFillPoints(true);
        renderer.setLineWidth(3f);
        renderer.setChartValuesTextSize(CommonTool.dip2px(getActivity(), 12));// 标注字体
        // The ".##" pattern prints up to two decimals with no forced leading zero, e.g. 36.456
        // gives "36.46" and 0.5 gives ".5".
        renderer.setChartValuesFormat(new DecimalFormat(".##"));
        // 标注的样式
        renderer.setDisplayChartValuesDistance(CommonTool.dip2px(getActivity(), 20));
        renderer.setChartValuesSpacing(20f);
        renderer.setPointStyle(PointStyle.CIRCLE);
        renderer.setChartValuesTextAlign(Paint.Align.LEFT);
        renderer.setDisplayChartValues(true);// 显示点的值

        mRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);// 横向
        mRenderer.setChartTitleTextSize(30);// 标题字体
        mRenderer.setAxisTitleTextSize(16);// 坐标轴标题文字
        mRenderer.setLabelsTextSize(CommonTool.dip2px(getActivity(), 12));// 刻度字体
        mRenderer.setZoomButtonsVisible(false);// 放大缩小按钮是否显示
        mRenderer.setPanEnabled(false, false);// 设置X 或Y拖动
        mRenderer.setClickEnabled(false);// 设置点击
        mRenderer.setZoomEnabled(false, false);// 设置放大缩小

        mRenderer.setShowGridY(true);
        mRenderer.setShowGridX(true);
        mRenderer.setFitLegend(true);
        mRenderer.setShowGrid(true);
        mRenderer.setZoomEnabled(false);// 设置放大缩小
        mRenderer.setExternalZoomEnabled(false);
        mRenderer.setAntialiasing(true);
        mRenderer.setInScroll(false);// 显示在scroll中?

        mRenderer.setLegendHeight(20);// 图例高度
        mRenderer.setXLabelsAlign(Paint.Align.LEFT);// 设置X值的位置
        mRenderer.setYLabelsAlign(Paint.Align.LEFT);// 设置Y值的位置
        mRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);
        //设置X倾斜度
        mRenderer.setXLabelsAngle(45);
        // 设置四个边框
        mRenderer.setMargins(new int[]{0, 0, 80, 0});// 设置边框的位置

        mRenderer.setLegendTextSize(CommonTool.dip2px(getActivity(), 12));// 示例字体


        mRenderer.setYLabels(4);//设置Y轴
        // For the totals chart the floor is the lowest value, e.g. 86.0, so the line spans the
        // plot height instead of sitting near the top of a 0-based axis.
        if (i == 2) {
            mRenderer.setYAxisMin(min);
        } else {
            mRenderer.setYAxisMin(0);
        }

        // Ten units of headroom above the highest point, e.g. a maximum of 32.4 gives 42.4, leave
        // room for the value labels drawn over the points.
        mRenderer.setYAxisMax(getMax(y) + 10);// 设置Y轴最大值

        mRenderer.setXAxisMin(0);// 设置X轴最小
        // The axis runs to length while the last point sits at length-1, leaving one empty unit on
        // the right.
        mRenderer.setXAxisMax(x.length);// 设置X轴最大值

        mRenderer.setPointSize(10f);// 设置点的大小(图上显示的点的大小和图例中点的大小都会被设置)
        mRenderer.setBarSpacing(0.5);
        // 设置背景颜色
        mRenderer.setBackgroundColor(Color.WHITE);
        mRenderer.setMarginsColor(Color.WHITE);
        // 设置颜色
        mRenderer.setXLabelsColor(Color.parseColor("#000000"));
        mRenderer.setApplyBackgroundColor(true);
        // Zero numeric X labels, so only the month text labels added above are drawn.
        mRenderer.setXLabels(0);
        mRenderer.addSeriesRenderer(renderer);

        GraphicalView view = null;

        // The old chart is removed first, so repeated responses replace the chart instead of
        // stacking new ones.
        ll.removeAllViews();
        String[] types = new String[]{"Line"};
        view = ChartFactory.getCombinedXYChartView(getActivity(), dataset, mRenderer, types);
        ll.addView(view);


    }


    /**
     * The running maximum starts at 0, so the result is never below 0, and an empty array gives 0.
     */
    private float getMax(float[] probs) {
        float max = 0;
        for (int t = 0; t < probs.length; t++) {
            if (max < probs[t]) {
                max = probs[t];
            }
        }
        return max;
    }

    private float getAvg(float[] probs) {
        float _t = 0;
        for (int t = 0; t < probs.length; t++) {
            _t += probs[t];
        }
        return _t / probs.length;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView.
        getActivity().unregisterReceiver(mReceiver1);
    }


}

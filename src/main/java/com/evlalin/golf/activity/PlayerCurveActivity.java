/*
 * Shows a player's progress as three line charts built from one yearly report request: average per
 * month, average per year, and count per year. onCreate reads the "nickName" and "playerName"
 * extras, initViews finds the views and wires the share button, then loadData fetches the report
 * and passes each parsed PointBean list through initLineChart. Sharing briefly reveals a share
 * header and code image, renders the scroll view to a bitmap, saves it and hides them again. The
 * fields bitmap and imgPath carry that capture from the delayed task to the share dialog's
 * platform callback.
 */
package com.evlalin.golf.activity;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.dialog.ShareDialog2;
import com.evlalin.golf.activity.sub.EditMomentsActivity;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.view.XYMarkerView;
import com.evlalin.golf.wxapi.WXUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;

import android.content.Intent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PlayerCurveActivity extends BaseActivity{
    private LineChart monthAvgDataChart;
    private LineChart yearAvgDataChart;
    private LineChart yearDataChart;
    private String nickName;
    private String playerName;
    private TextView title_center_tv2;
    ScrollView scrollView;
    /**
     * Last captured screenshot, written by the delayed capture task and read when a WeChat
     * platform is picked.
     */
    Bitmap bitmap = null;
    View shareTitle;
    View qb_code;
    /**
     * Path of the saved screenshot, passed to the moments editor as its single photo or to the
     * WeChat send call.
     */
    String imgPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and up the layout extends under a translucent status bar, and any
        // title_content view found here is pushed down 25dp so it clears the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View title_content = findViewById(R.id.title_content);
            if (title_content != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)title_content.getLayoutParams();
                layoutParams.setMargins(0, CommonTool.dip2px(this,25),0,0);
                title_content.setLayoutParams(layoutParams);
            }
            setAndroidNativeLightStatusBar(this,true);
        }
        setContentView(R.layout.activty_player_curve);
        nickName = getIntent().getStringExtra("nickName");
        playerName = getIntent().getStringExtra("playerName");
        initViews();
        loadData();
    }
    /**
     * This replaces rather than adds to the flags set in onCreate, so the dark branch drops
     * LAYOUT_STABLE while adding light-status-bar (dark icons) mode.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Must run before loadData, because the three chart fields and the share views are assigned
     * here; the title falls back to the first-person text when no nickName extra was passed.
     */
    public void initViews() {
        if(nickName == null){
            initTitle("我的进步曲线");
        }else{
            initTitle(nickName+"的进步曲线");
        }
        Button btn = findViewById(R.id.title_right_btn);
        btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Storage permissions are requested on every tap; if they are refused the
                // subscriber does nothing.
                RxPermissions rxPermissions = new RxPermissions(PlayerCurveActivity.this);
                rxPermissions.request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission) {
                                // The header and code image are made visible first and hidden
                                // again inside the delayed task; the 50 ms delay lets the layout
                                // draw them before getBitmapByView renders the scroll view.
                                shareTitle.setVisibility(View.VISIBLE);
                                qb_code.setVisibility(View.VISIBLE);
                                Handler handler = new Handler();
                                handler.postDelayed(() -> {
                                    bitmap = ScreenShotUtil.getBitmapByView(scrollView);
                                    imgPath = ImageUtil.saveBitmapNoCompress(bitmap);
                                    qb_code.setVisibility(View.GONE);
                                    shareTitle.setVisibility(View.GONE);
                                }, 50);
                                ShareDialog2 dialog = new ShareDialog2(PlayerCurveActivity.this);
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setTitle(R.string.share_title);
                                dialog.setNegativeButton("取消",null);
                                dialog.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {
                                    @Override
                                    public void onPlatformClick(int platformType) {
                                        // Platform 0 opens the moments editor with the saved image
                                        // as the only selected photo and empty video fields; 1 and
                                        // 2 send the bitmap and path through WXUtil, differing
                                        // only in the last argument.
                                        if(platformType == 0){
                                            ArrayList<String> files = new ArrayList<>();
                                            files.add(imgPath);
                                            Intent intent2 = new Intent(PlayerCurveActivity.this, EditMomentsActivity.class);
                                            intent2.putExtra("filePath", "");
                                            intent2.putExtra("firstFrame", "");
                                            intent2.putExtra("videoPath", "");
                                            intent2.putStringArrayListExtra("selectPhotos",files);
                                            startActivity(intent2);
                                        }else if(platformType == 1){
                                            WXUtil.sendBitMapToWX(PlayerCurveActivity.this,
                                                    WXUtil.regToWx(PlayerCurveActivity.this),bitmap,imgPath,0);
                                        }else if(platformType == 2){
                                            WXUtil.sendBitMapToWX(PlayerCurveActivity.this,
                                                    WXUtil.regToWx(PlayerCurveActivity.this),bitmap,imgPath,1);
                                        }
                                        // Runs for every platform value, including ones with no
                                        // branch above.
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        });
            }
        });
        monthAvgDataChart = findViewById(R.id.monthAvgDataChart);
        yearAvgDataChart = findViewById(R.id.yearAvgDataChart);
        yearDataChart = findViewById(R.id.yearDataChart);
        scrollView = findViewById(R.id.scrollView);
        shareTitle = findViewById(R.id.shareTitle);
        qb_code = findViewById(R.id.qb_code);
        title_center_tv2 = findViewById(R.id.title_center_tv2);
        // This second title always uses the logged-in user's nickname, not the nickName extra.
        title_center_tv2.setText(SysApp.getLoginInfo().getNickName()+"的进步曲线");
    }
    /**
     * Each point becomes an Entry whose x is its list index and whose y is its value, while its
     * name appears only through the x-axis formatter and the marker; isShow switches both the
     * point circles and the value labels.
     */
    private void initLineChart(LineChart lineChart, List<PointBean> pointList, String firstName,String secondName,boolean isShow){
        lineChart.setDrawBorders(false);
        lineChart.setExtraBottomOffset(10);
        lineChart.setExtraRightOffset(10);
        lineChart.setScaleYEnabled(false);
        XYMarkerView mv = new XYMarkerView(this,pointList,firstName,secondName);
        // set the marker to the chart
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
        List<Entry> lineEntries = new ArrayList<>();
        for(int i = 0; i < pointList.size(); i ++){
            Entry lineEntry = new Entry(i,pointList.get(i).getValue());
            lineEntries.add(lineEntry);
        }
        LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
        //设置线条颜色
        lineDataSet.setColor(Color.parseColor("#6271D2"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleColor(Color.parseColor("#6271D2"));
        lineDataSet.setDrawCircles(isShow);
        //设置数据样式
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //设置数据点上显示的数值，是否启用数据点的数值标签
        lineDataSet.setDrawValues(isShow);
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // One decimal at most, trailing zero dropped: 72.0 shows as "72" and 72.36 as
                // "72.4".
                return new DecimalFormat("#.#").format(value);
            }
        });
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setValueTextColor(Color.parseColor("#6271D2"));
        LineData lineData = new LineData(lineDataSet);
        //修改空的数据描述
        lineChart.setNoDataText("暂无数据");
        //获取图表的X轴
        XAxis xAxis = lineChart.getXAxis();
        //设置x轴显示模式：在图表的底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#79828B"));
        // Caps labels at six; with three points three labels are requested, and false means the
        // count is not forced.
        xAxis.setLabelCount(pointList.size()<=6?pointList.size():6,false);
        xAxis.setAxisMinimum(0.0F);
        // The axis runs one unit past the last index, so with 4 points at x 0 to 3 the range is 0
        // to 4 and the last point is not drawn on the edge.
        xAxis.setAxisMaximum(pointList.size());
        xAxis.setDrawGridLines(true);
        xAxis.setGridLineWidth(10f);
        xAxis.setGridColor(Color.parseColor("#80f1f1f1"));
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisLineColor(Color.parseColor("#f1f1f1"));
        xAxis.setLabelRotationAngle(30f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value) {
                // The float is truncated to an index; any position at or past the list size gets
                // an empty label, such as x = 4 with four points.
                int position = (int)value;
                if(position < pointList.size()){
                    if(pointList.size()>0){
                        return pointList.get(position).getName();
                    }else{
                        return "";
                    }
                }else{
                    return "";
                }
            }
        });

        //获取左侧y轴线
        YAxis leftAxis = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);
        // The minimum is lowered by 10 only when the smallest value is above 11, and the maximum
        // is the largest value plus 5: values 78, 85, 92 give an axis from 68 to 97. An empty list
        // gives 1000 and 0 from the helpers, so 990 to 5.
        float minValue = getMinValue(pointList);
        leftAxis.setAxisMinimum(minValue>11?(minValue-10):minValue);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setLabelCount(5);
        leftAxis.setTextColor(Color.parseColor("#79828B"));
        leftAxis.setAxisMaximum(getMaxValue(pointList)+5);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Left-axis labels are truncated to whole numbers, so 97.8 shows as "97".
                return ""+(int)value;
            }
        });
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        // The data is set only after both axes are configured, and invalidate then redraws the
        // chart.
        lineChart.setData(lineData);
        //刷新界面
        lineChart.invalidate();
    }

    /**
     * The response is used only when its code is "100"; each yearly item yields ballYear paired
     * with ballCnt for the count chart and with avgTotal for the yearly average chart, and each
     * monthly item yields playMonth with avgTotal. Any exception, such as a missing list or a
     * non-numeric value, stops the remaining steps and is only printed.
     */
    private void loadData(){
        NetRequestTools.queryUserYearReport(this, new SampleConnection() {
            @Override
            public void commonConectResult(String json, int type) {
                try{
                    JSONObject object = JSONObject.parseObject(json);
                    String code = object.getString("code");
                    if("100".equals(code)){
                        JSONArray playerYearDataList = object.getJSONObject("data").getJSONArray("playerYearDataList");
                        JSONArray playerMonthDataList = object.getJSONObject("data").getJSONArray("playerMonthDataList");
                        List<PointBean> yearCountList = new ArrayList<>();
                        List<PointBean> yearAvgDataList = new ArrayList<>();
                        List<PointBean> monthAvgDataList = new ArrayList<>();
                        for(int i = 0; i < playerYearDataList.size(); i ++){
                            PointBean countBean = new PointBean(playerYearDataList.getJSONObject(i).getString("ballYear"),Float.parseFloat(playerYearDataList.getJSONObject(i).getString("ballCnt")));
                            yearCountList.add(countBean);
                            PointBean avgBean = new PointBean(playerYearDataList.getJSONObject(i).getString("ballYear"),Float.parseFloat(playerYearDataList.getJSONObject(i).getString("avgTotal")));
                            yearAvgDataList.add(avgBean);
                        }
                        for(int i = 0; i < playerMonthDataList.size(); i ++){
                            PointBean avgBean = new PointBean(playerMonthDataList.getJSONObject(i).getString("playMonth"),Float.parseFloat(playerMonthDataList.getJSONObject(i).getString("avgTotal")));
                            monthAvgDataList.add(avgBean);
                        }
                        // The monthly chart hides circles and value labels while both yearly
                        // charts show them; the two strings go to XYMarkerView as firstName and
                        // secondName.
                        initLineChart(monthAvgDataChart,monthAvgDataList,"","杆",false);
                        initLineChart(yearAvgDataChart,yearAvgDataList,"年","杆",true);
                        initLineChart(yearDataChart,yearCountList,"年","场",true);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },playerName);
    }

    /**
     * Starts at 0, so an empty list or one with only negative values returns 0.
     */
    private float getMaxValue(List<PointBean> dataList){
        float result = 0;
        for(PointBean bean:dataList){
            if(bean.getValue() > result){
                result = bean.getValue();
            }
        }
        return result;
    }

    /**
     * Starts at 1000, so an empty list, or one whose values are all at least 1000, returns 1000.
     */
    private float getMinValue(List<PointBean> dataList){
        float result = 1000;
        for(PointBean bean:dataList){
            if(bean.getValue() < result){
                result = bean.getValue();
            }
        }
        return result;
    }

    /**
     * Non-static inner class pairing an x-axis label with the plotted y value; instances belong to
     * an activity instance.
     */
    public class PointBean{
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        String name;
        float value;
        public PointBean(String name,float value){
            this.name = name;
            this.value = value;
        }
        public PointBean(){

        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}

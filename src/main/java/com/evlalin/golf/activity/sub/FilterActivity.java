/*
 * Edits a RecordAnalysisCond filter that arrives under the intent extra "paramsObj", and hands it
 * back under "bean" with RESULT_OK when the confirm view is tapped. onCreate reads the intent,
 * initViews binds the views and click listeners, and then fullViews draws the current condition.
 * Tapping the tee, round count, best, worst or month row opens an ObjectSelectView wheel, while
 * the course row starts HasPlayedCourseActivity, whose answer comes back through onActivityResult.
 * The condition's type separates round-based filtering (1: recent round count plus dropping best
 * or worst rounds) from month-based filtering (2). Each picker callback writes the bean, clears
 * the other mode's fields and updates the labels, so the bean and the screen stay in step.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.RecordAnalysisCond;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.view.ObjectSelectView;

import java.util.ArrayList;

public class FilterActivity extends BaseActivity {

    /**
     * Request code for the course picker; onActivityResult matches on it.
     */
    public static final int REQUEST_CODE_STADIUM = 1;
    private View tee;
    private View stadium;
    private View near;
    private View best;
    private View worst;
    private View time;
    private TextView selectTee;
    private TextView selectstadium;
    private RelativeLayout body;
    private TextView balls;
    private TextView delbest;
    private TextView delworst;
    private TextView nearMonth;
    private TextView clear;
    private TextView sure;
    /**
     * Read from the intent only so it can be passed on to the course picker.
     */
    private String playerName;
    private RecordAnalysisCond bean;
    /**
     * Title of the best/worst picker; onClick sets it just before calling clearBestAndWorst.
     */
    private String title;
    /**
     * 1 means the picked count is the number of best rounds to drop, 0 means worst rounds. It is
     * read when the picker callback fires, not when the picker opens.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        playerName = getIntent().getStringExtra("playerName");
        initViews();
        // Must run after initViews, because fullViews uses the bean and the label views assigned
        // there.
        fullViews();
    }

    public void initViews() {
        initTitle("筛选");
        tee = findViewById(R.id.tee);
        stadium = findViewById(R.id.stadium);
        near = findViewById(R.id.near);
        best = findViewById(R.id.best);
        worst = findViewById(R.id.worst);
        time = findViewById(R.id.time);
        selectTee = (TextView) findViewById(R.id.selectTee);
        selectstadium = (TextView) findViewById(R.id.selectstadium);
        body = (RelativeLayout) findViewById(R.id.body);
        balls = (TextView) findViewById(R.id.balls);//最近xx个球局
        delbest = (TextView) findViewById(R.id.delbest);//去最好成绩xx场
        delworst = (TextView) findViewById(R.id.delworst);//去最差成绩xx场
        nearMonth = (TextView) findViewById(R.id.nearMonth);//最近xx个月
        clear = (TextView) findViewById(R.id.clear);
        sure = (TextView) findViewById(R.id.sure);
        // fullViews dereferences the bean without a null check, so callers must supply
        // "paramsObj".
        bean = (RecordAnalysisCond) getIntent().getSerializableExtra("paramsObj");
        tee.setOnClickListener(this);
        stadium.setOnClickListener(this);
        near.setOnClickListener(this);
        best.setOnClickListener(this);
        worst.setOnClickListener(this);
        time.setOnClickListener(this);
        clear.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    public void fullViews() {
        // A missing tee name shows "全部" (all), and a missing course name shows "全部球场" (all
        // courses).
        selectTee.setText(bean.getTeeName() == null ? "全部" : bean.getTeeName());
        selectstadium.setText(bean.getCourseName() == null ? "全部球场" : bean.getCourseName());
        // Type 0 clears the round labels and shows the default "近12个月" (last 12 months).
        if (bean.getType() == 0) {//全部
            balls.setText("");//最近xx个球局
            delbest.setText("");//去最好成绩xx场
            delworst.setText("");//去最差成绩xx场
            nearMonth.setText("近12个月");//最近xx个月
        } else if (bean.getType() == 1) {//1：球局筛选,
            // For example, playTimes "20" shows "近20场". The best and worst labels are written only
            // when their value is present and not "-1".
            balls.setText("近" + bean.getPlayTimes() + "场");//最近xx个球局
            nearMonth.setText("");//最近xx个月
            if (bean.getWorstNo() != null && !"-1".equals(bean.getWorstNo())) {
                delworst.setText(bean.getWorstNo() + "场");//去最差成绩xx场
            }
            if (bean.getBestNo() != null && !"-1".equals(bean.getBestNo())) {
                delbest.setText(bean.getBestNo() + "场");//去最好成绩xx场
            }
        } else {//2：月份筛选
            // Any type other than 0 or 1 is drawn as month mode. The values "24" and "36" show as
            // 2 and 3 years, and any other value, such as "6", shows as "近6个月". The check goes
            // through String.valueOf, so it compares the text of getMonths.
            if (bean.getMonths() != null && !"-1".equals(bean.getMonths())) {
                if ("24".equals(String.valueOf(bean.getMonths()))) {
                    nearMonth.setText("近2年");//最近xx个月
                } else if ("36".equals(String.valueOf(bean.getMonths()))) {
                    nearMonth.setText("近3年");//最近xx个月
                } else {
                    nearMonth.setText("近" + bean.getMonths() + "个月");//最近xx个月
                }
            }
            balls.setText("");//最近xx个球局
            delbest.setText("");//去最好成绩xx场
            delworst.setText("");//去最差成绩xx场
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tee:
                final ArrayList<Object> wheelDatas = new ArrayList<Object>();
                // The "-1" entry labelled 全部 (all) is followed by tee codes 0 to 4, whose names
                // come from SysModel.getTeeName.
                wheelDatas.add(new DictionaryItem("-1", "-1", "全部"));
                wheelDatas.add(new DictionaryItem("0", "0", SysModel.getTeeName(0)));
                wheelDatas.add(new DictionaryItem("1", "1", SysModel.getTeeName(1)));
                wheelDatas.add(new DictionaryItem("2", "2", SysModel.getTeeName(2)));
                wheelDatas.add(new DictionaryItem("3", "3", SysModel.getTeeName(3)));
                wheelDatas.add(new DictionaryItem("4", "4", SysModel.getTeeName(4)));
                ObjectSelectView selectView = new ObjectSelectView();
                selectView.addWheelDatas(this, "Tee台", wheelDatas, null, true, -1);
                // Unlike the other pickers, this one is shown inside the body layout.
                selectView.showIn(body, ObjectSelectView.Buttons.NONE);
                selectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int which, ArrayList<ArrayList<Object>> selected) {
                        // Only button index 0 applies the choice; selected.get(0).get(0) is the
                        // item picked on the first and only wheel. Choosing a tee leaves the
                        // filter type unchanged.
                        if (which == 0) {
                            DictionaryItem item = (DictionaryItem) selected.get(0).get(0);
                            bean.setTeeCode(item.getCode());
                            bean.setTeeName(item.getValue());
                            selectTee.setText(item.getValue());
                        }
                    }
                });
                break;
            case R.id.stadium:
                Intent stadiumIntent = new Intent(this, HasPlayedCourseActivity.class);
                stadiumIntent.putExtra("playerName", playerName);
                // The picked course is applied in onActivityResult under REQUEST_CODE_STADIUM.
                startActivityForResult(stadiumIntent, REQUEST_CODE_STADIUM);
                break;
            case R.id.near://最近球局
                nearBalls();
                break;
            case R.id.best://去掉最佳
                title = "去掉最好成绩";
                // Sets the flag and title before opening the shared picker, because its callback
                // decides by flag which field to fill.
                flag = 1;
                clearBestAndWorst();
                break;
            case R.id.worst://去掉最差
                title = "去掉最差成绩";
                flag = 0;//默认为0
                clearBestAndWorst();
                break;
            case R.id.time://最近时间
                nearMonth();
                break;
            case R.id.clear:
                // Clearing puts a new RecordAnalysisCond in place of the old one and redraws, so
                // every label follows that object's initial field values.
                bean = new RecordAnalysisCond();
                fullViews();
                break;
            case R.id.sure:
                Intent intent = new Intent();
                // The result key is "bean", which differs from the "paramsObj" key the condition
                // arrived under.
                intent.putExtra("bean", bean);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    public void clearBestAndWorst() {
        ObjectSelectView selectView = new ObjectSelectView();
        ArrayList<Object> data = new ArrayList<Object>();
        // Offers counts 0 through 50 inclusive, 51 string values in all.
        for (int i = 0; i <= 50; i++) {
            data.add(i + "");
        }
        selectView.addWheelDatas(this, title, data, null, false, -1);
        selectView.showIn(null, ObjectSelectView.Buttons.NONE);
        selectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
            @Override
            public void onButtonClicked(int which, ArrayList<ArrayList<Object>> selected) {
                if (which == 0) {
                    String value = (String) selected.get(0).get(0);
                    // Either choice switches to type 1 and clears months. If no round count is set
                    // (null or "-1"), playTimes defaults to "500", so the dropped rounds are
                    // counted within the latest 500.
                    if (flag == 1) {
                        delbest.setText(value + "场");
                        bean.setBestNo(value);//去掉最好成绩场数
                        bean.setMonths(null);
                        nearMonth.setText("");
                        bean.setType(1);
                        if (bean.getPlayTimes() == null || "-1".equals(bean.getPlayTimes())) {
                            bean.setPlayTimes("500");
                            balls.setText("最近500个球局");
                        }
                    } else {
                        delworst.setText(value + "场");
                        bean.setWorstNo(value);//去掉最差成绩场数
                        bean.setMonths(null);
                        nearMonth.setText("");
                        bean.setType(1);
                        if (bean.getPlayTimes() == null || "-1".equals(bean.getPlayTimes())) {
                            bean.setPlayTimes("500");
                            balls.setText("最近500个球局");
                        }
                    }
                }
            }
        });

    }

    public void nearBalls() {
        ObjectSelectView selectView = new ObjectSelectView();
        ArrayList<Object> data = new ArrayList<Object>();
        // Each item's getValue text becomes the round label and its getCode becomes playTimes.
        // fullViews later draws playTimes as "近N场".
        data.add(new DictionaryItem("1", "1", "最近1个球局"));
        data.add(new DictionaryItem("2", "2", "最近2个球局"));
        data.add(new DictionaryItem("3", "3", "最近3个球局"));
        data.add(new DictionaryItem("4", "4", "最近4个球局"));
        data.add(new DictionaryItem("5", "5", "最近5个球局"));
        data.add(new DictionaryItem("6", "10", "最近10个球局"));
        data.add(new DictionaryItem("7", "15", "最近15个球局"));
        data.add(new DictionaryItem("8", "20", "最近20个球局"));
        data.add(new DictionaryItem("9", "30", "最近30个球局"));
        data.add(new DictionaryItem("10", "40", "最近40个球局"));
        data.add(new DictionaryItem("11", "50", "最近50个球局"));
        data.add(new DictionaryItem("12", "75", "最近75个球局"));
        data.add(new DictionaryItem("13", "100", "最近100个球局"));
        data.add(new DictionaryItem("14", "150", "最近150个球局"));
        data.add(new DictionaryItem("15", "200", "最近200个球局"));
        data.add(new DictionaryItem("16", "300", "最近300个球局"));
        data.add(new DictionaryItem("17", "500", "最近500个球局"));
        selectView.addWheelDatas(this, "选择数量", data, null, false, -1);
        selectView.showIn(null, ObjectSelectView.Buttons.NONE);
        selectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
            @Override
            public void onButtonClicked(int which, ArrayList<ArrayList<Object>> selected) {
                if (which == 0) {
                    DictionaryItem item = (DictionaryItem) selected.get(0).get(0);
                    balls.setText(item.getValue());
                    nearMonth.setText("");
                    // Switching to a round count sets type 1 and clears months. Any best and worst
                    // counts already set are kept.
                    bean.setPlayTimes(item.getCode());//最近球局数量
                    bean.setMonths(null);
                    bean.setType(1);
                }

            }
        });

    }

    public void nearMonth() {
        ObjectSelectView selectView = new ObjectSelectView();
        ArrayList<Object> data = new ArrayList<Object>();
        // Months 1 to 12, then 24 and 36, for 14 entries in all.
        for (int i = 1; i <= 12; i++) {
            data.add(new DictionaryItem("" + i, "" + i, "最近" + i + "个月"));
        }
        data.add(new DictionaryItem("24", "24", "最近2年"));
        data.add(new DictionaryItem("36", "36", "最近3年"));
        selectView.addWheelDatas(this, "选择最近月份", data, null, false, -1);
        selectView.showIn(null, ObjectSelectView.Buttons.NONE);
        selectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
            @Override
            public void onButtonClicked(int which, ArrayList<ArrayList<Object>> selected) {
                if (which == 0) {
                    DictionaryItem item = (DictionaryItem) selected.get(0).get(0);
                    nearMonth.setText(item.getValue());
                    // Month mode cannot be combined with round-based options, so playTimes, bestNo
                    // and worstNo and their labels are all cleared before the type is set to 2.
                    bean.setMonths(item.getCode());//最近月数
                    balls.setText("");
                    delbest.setText("");
                    delworst.setText("");
                    bean.setPlayTimes(null);
                    bean.setBestNo(null);
                    bean.setWorstNo(null);
                    bean.setType(2);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled course pick leaves the bean as it was. On RESULT_OK the data intent is
        // expected to be non-null.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_STADIUM:
                // Only the course id and name change; the filter type is left as it is.
                bean.setCourseId(data.getStringExtra("stadiumId"));
                bean.setCourseName(data.getStringExtra("stadiumName"));
                selectstadium.setText(data.getStringExtra("stadiumName"));
                break;
        }
    }
}

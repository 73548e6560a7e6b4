/*
 * Lets the user pick one label from each of two single-choice label groups and submit both codes
 * for a course. onCreate sends three network requests. All replies come back through
 * commonConectResult, which branches on requestType. One reply fills the two text views, two
 * replies build the label lists and attach selection listeners that store the chosen code in
 * weihu_qingkuang or sudu_qingkuang, and one reply handles the submit. The commit button only
 * sends when both codes are set, so both label replies must have arrived and the user must have
 * chosen in both groups.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.bean.ScoreItemsBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.LabelsView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日球场状况
 */

public class BallAreaStatusActivity extends BaseActivity implements View.OnClickListener {

    private Button btnCommit;
    private String courseId;
    /**
     * Parsed from the "clubId" extra at submit time. It falls back to 0 when the extra is absent,
     * and startActivity below does not set that extra.
     */
    private int clubId;
    private List<ScoreItemsBean> mBeanList = new ArrayList<ScoreItemsBean>();
    private LabelsView labelsView;
    private LabelsView guoling_labels;
    private TextView greenSpeed, courseMaintain;
    /**
     * Each holds the label code currently selected in labelsView and guoling_labels respectively.
     * Null means nothing is selected. Both go back to null after a successful submit.
     */
    public String weihu_qingkuang, sudu_qingkuang;
    /**
     * arrayList backs guoling_labels and beanList backs labelsView. The listeners look up the code
     * by the clicked position, so each list must keep the same order as the labels shown.
     */
    private List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> arrayList = new ArrayList<>();
    private List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> beanList = new ArrayList<>();

    /**
     * Puts only courseName and courseId in the intent. clubId is left out.
     */
    public static void startActivity(Context context, String courseName, String courseId) {
        Intent intent = new Intent(context, BallAreaStatusActivity.class);
        intent.putExtra("courseName", courseName);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_area_status);
        initView();
        initTitle();
        // The three requests are independent and their replies may arrive in any order. Each reply
        // is handled by its own requestType case.
        NetRequestTools.getBasicStaticDataList(this, this, "COURSE_MAINTAIN");
        NetRequestTools.getBasicStaticDataList_two(this, this, "GREEN_SPEED");
        NetRequestTools.queryCourseScore(this, this, getIntent().getStringExtra("courseId"));

    }


    private void initView() {

        labelsView = (LabelsView) findViewById(R.id.course_labels);

        // SINGLE selection allows at most one chosen label per group, so each listener only has to
        // track one code.
        labelsView.setSelectType(LabelsView.SelectType.SINGLE);
        guoling_labels = (LabelsView) findViewById(R.id.guoling_labels);
        guoling_labels.setSelectType(LabelsView.SelectType.SINGLE);


        btnCommit = (Button) findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
        greenSpeed = (TextView) findViewById(R.id.greenSpeed);
        courseMaintain = (TextView) findViewById(R.id.courseMaintain);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            // A null extra becomes "0". A non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            clubId = Integer.parseInt(getIntent().getStringExtra("clubId") == null ? "0" : getIntent().getStringExtra("clubId"));
            courseId = getIntent().getStringExtra("courseId");
            // Both codes are required. If both are missing, only the green speed prompt shows,
            // because the sudu_qingkuang check comes first. Example: nothing selected means
            // sudu_qingkuang is null, so the first else branch runs and the maintenance prompt is
            // never reached.
            if (weihu_qingkuang != null && sudu_qingkuang != null) {
                NetRequestTools.saveCourseSituation(this, this, clubId, courseId, weihu_qingkuang, sudu_qingkuang);
            } else if (sudu_qingkuang == null) {
                ToastManager.showToastInLong(this, "请选择今日果岭速度");
            } else if (weihu_qingkuang == null) {
                ToastManager.showToastInLong(this, "请选择今日养护状况");
            }
        }
    }

    @Override
    public void commonConectResult(String result, int requestType) {
        super.commonConectResult(result, requestType);
        // The spinner is closed before the result is checked, so it is dismissed on failure as
        // well.
        ProgressManager.closeProgress();
        // An empty result is treated as a network failure, and no case runs.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this,
                    "请求失败,请检查网络连接");
            return;
        }
        switch (requestType) {
            case 1347:  //球场今日状况
                JSONObject jb = JSONObject.parseObject(result);
                // Only code "100" updates the views. Any other code leaves them unchanged and
                // shows no message.
                if ("100".equals(jb.getString("code"))) {
                    JSONObject jb1 = jb.getJSONObject("data");
                    greenSpeed.setText(jb1.getString("greenSpeed"));
                    courseMaintain.setText(jb1.getString("courseMaintain"));
                }
                break;
            case 1515:  //提交球场状况


                JSONObject j3 = JSONObject.parseObject(result);
                Log.i("AQYA", "----" + j3);

                // On success the selections are cleared and the screen closes. Otherwise the
                // server's msg is shown and the screen stays open so the user can submit again.
                if ("100".equals(j3.getString("code"))) {
                    weihu_qingkuang = null;
                    sudu_qingkuang = null;
                    finish();
                } else {
                    ToastManager.showToastInShort(this, j3.getString("msg"));
                }


                break;
            case 1512:  //养护状况标签
                JSONObject j2 = JSONObject.parseObject(result);

                if ("100".equals(j2.getString("code"))) {
                    // Each list entry gives its name as the label text and its value as the label
                    // code.
                    JSONArray jcs = j2.getJSONObject("data").getJSONArray("list");
                    for (int i = 0; i < jcs.size(); i++) {
                        JSONObject jsonobject = jcs.getJSONObject(i);
                        PersonalityLabelBean.MultiLabelListBean.LabelListBean multiLabelBean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                        multiLabelBean.setLabelName(jsonobject.getString("name"));
                        multiLabelBean.setLabelCode(jsonobject.getString("value"));
                        // beanList is appended to and never cleared, so a repeated reply would add
                        // the same labels a second time.
                        beanList.add(multiLabelBean);
                    }
                    //设置全部标签
                    labelsView.setLabels(beanList);
                    labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                        @Override
                        public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                            // position indexes beanList in the order given to setLabels.
                            // Deselecting clears the code, which blocks submit until another label
                            // is chosen.
                            if (isSelect) {

                                weihu_qingkuang = beanList.get(position).getLabelCode();

                            } else {

                                weihu_qingkuang = null;

                            }

                        }
                    });

                }
                break;
            case 1513:  //果岭速度标签


                JSONObject j1 = JSONObject.parseObject(result);
                Log.i("AYQIA", "----" + j1);

                if ("100".equals(j1.getString("code"))) {
                    JSONArray jcs = j1.getJSONObject("data").getJSONArray("list");

                    for (int i = 0; i < jcs.size(); i++) {

                        JSONObject jsonobject = jcs.getJSONObject(i);
                        PersonalityLabelBean.MultiLabelListBean.LabelListBean multiLabelBean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                        multiLabelBean.setLabelName(jsonobject.getString("name"));
                        multiLabelBean.setLabelCode(jsonobject.getString("value"));
                        arrayList.add(multiLabelBean);
                    }

                    //设置全部标签
                    guoling_labels.setLabels(arrayList);

                    guoling_labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                        @Override
                        public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                            if (isSelect) {

                                // Same lookup as for labelsView, using arrayList and the order
                                // given to guoling_labels.
                                sudu_qingkuang = arrayList.get(position).getLabelCode();


                            } else {

                                sudu_qingkuang = null;
                            }
                        }
                    });

                }


                break;
        }
    }


    /**
     * The back button finishes the screen. The right button opens CourseEvaluateActivity and
     * forwards the clubId, courseId and courseName extras from this activity's intent unchanged.
     */
    protected void initTitle() {
        TextView tex = (TextView) findViewById(R.id.title_center_tv);
        tex.setText("今日球场状况");
        Button left = (Button) findViewById(R.id.title_back_butn);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("查看球场");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BallAreaStatusActivity.this, CourseEvaluateActivity.class);
                intent.putExtra("clubId", getIntent().getStringExtra("clubId"));
                intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                intent.putExtra("courseName", getIntent().getStringExtra("courseName"));
                startActivity(intent);
            }
        });

    }
}

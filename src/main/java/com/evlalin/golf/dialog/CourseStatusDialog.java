/*
 * A bottom-anchored dialog where the user picks today's course maintenance status and green speed
 * from two single-choice label groups and submits them. Creating it sends three requests: one for
 * the course's current values and one for each label list. All replies come back through
 * commonConectResult, which switches on the request code to fill the two TextViews or build a
 * label group. Each label group's listener writes the chosen label code into a public field, and
 * the commit button sends both fields. After a successful save, the fields are cleared, a key is
 * set for this ball and the dialog closes.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.bean.ScoreItemsBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.LabelsView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 球场状况对话框：选择今日养护状况和果岭速度并提交
 */
public class CourseStatusDialog extends CommonDialog implements View.OnClickListener,IConnection {

    private Context context;
    /**
     * Chains to the private themed constructor first, so the views exist and both label requests
     * are already sent before the ids are stored and the current course values are queried.
     */
    public CourseStatusDialog(Context context,
                              String courseId, String ballId) {
        this(context, R.style.dialog_bottom);
        this.context = context;
        this.courseId = courseId;
        this.ballId = ballId;
        NetRequestTools.queryCourseScore(context,this,courseId);
    }
    private String ballId;
    private String courseId;
    /**
     * Filled nowhere in the code shown.
     */
    private List<ScoreItemsBean> mBeanList=new ArrayList<>();
    private Button btnCommit,btnCannel;
    private TextView greenSpeed, courseMaintain;
    private LabelsView labelsView,guoling_labels;
    /**
     * Sent with the save request; it is never assigned here, so it keeps Java's default of 0.
     */
    private int clubId;
    /**
     * Inflates and wires the layout and makes both label groups single-select, so each group
     * yields at most one code. The label lists are filled later, when their responses arrive.
     */
    private CourseStatusDialog(Context context, int theme) {
        super(context, theme);

        View view = getLayoutInflater().inflate(R.layout.dialog_ball_area_status, null);
        labelsView = (LabelsView) view.findViewById(R.id.course_labels);
        labelsView.setSelectType(LabelsView.SelectType.SINGLE);
        guoling_labels=(LabelsView)view.findViewById(R.id.guoling_labels);
        guoling_labels.setSelectType(LabelsView.SelectType.SINGLE);
        btnCommit = (Button) view.findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
        btnCannel = (Button) view.findViewById(R.id.btn_cannel);
        btnCannel.setOnClickListener(this);
        greenSpeed = (TextView) view.findViewById(R.id.greenSpeed);
        courseMaintain = (TextView) view.findViewById(R.id.courseMaintain);
        setContent(view,0);
        NetRequestTools.getBasicStaticDataList(context, this, "COURSE_MAINTAIN");
        NetRequestTools.getBasicStaticDataList_two(context, this, "GREEN_SPEED");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设定屏幕宽度
        Window dialogWindow = getWindow();
        // Bottom gravity plus a width equal to the display width makes the dialog span the full
        // screen width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
    }

    /**
     * Holds the code of the selected green-speed label. It stays null until a label in that group
     * is selected, and goes back to null on deselection or after a successful save.
     */
    public String sudu_qingkuang;
    /**
     * Holds the code of the selected maintenance label. It starts with a default text rather than
     * null, so the commit check passes for this field before the user taps that group.
     */
    public String weihu_qingkuang = "正常状态";
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Submits only when both selections are present. Otherwise one toast is shown, and
                // the green-speed message comes first, so if both are null the user is only told
                // about speed.
                if(weihu_qingkuang!=null&&sudu_qingkuang!=null)
                NetRequestTools.saveCourseSituation( context,this, clubId, courseId,weihu_qingkuang,sudu_qingkuang);
                else if (sudu_qingkuang==null)
                    ToastManager.showToastInLong(context,"请选择今日果岭速度");
                else if (weihu_qingkuang==null)
                    ToastManager.showToastInLong(context,"请选择今日养护状况");
                break;
            case R.id.btn_cannel:
                // Cancelling writes the same key and value as a successful save, so dismissing
                // without saving records the same flag for this ball.
                GotyeService.setKeyValue("BALL" + ballId, "1");
                this.dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public int loginResultArrive(String response, Object data) {
        return 0;
    }

    private List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> arrayList = new ArrayList<>();
    private List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> beanList = new ArrayList<>();
    @Override
    public int commonConectResult(String response) {
        return 0;
    }

    @Override
    public void commonConectResult(String response, int requestCode) {
        // Closes any shared progress indicator before the response is checked, so it is dismissed
        // even when the reply is empty or has an error code.
        ProgressManager.closeProgress();
        // An empty response string is treated as a network failure and no branch runs.
        if (response.equals("")) {
            ToastManager.showToastInLongBottom(context,
                    "请求失败,请检查网络连接");
            return;
        }
        switch (requestCode) {
            case 1347: {//查询球场信息
                JSONObject jsonObject1_2 = JSONObject.parseObject(response);
                // Only the code "100" counts as success, in every branch. Other codes are ignored,
                // except in the save branch.
                if ("100".equals(jsonObject1_2.getString("code"))) {
                    JSONObject data = jsonObject1_2.getJSONObject("data");
                    greenSpeed.setText(data.getString("greenSpeed"));
                    courseMaintain.setText(data.getString("courseMaintain"));
                }
                break;
            }
            case 1513: {//果岭labels
                JSONObject jsonObject21 = JSONObject.parseObject(response);
                Log.i("AYQIA", "----" + jsonObject21);
                if ("100".equals(jsonObject21.getString("code"))) {
                    JSONObject data = jsonObject21.getJSONObject("data");
                    JSONArray lists = data.getJSONArray("list");
                    // Each list entry becomes a label whose display text is "name" and whose code
                    // is "value". For example, {name:"A", value:"3"} shows "A", and selecting it
                    // stores "3".
                    for (int i=0;i<lists.size();i++){
                        JSONObject obj = lists.getJSONObject(i);
                        PersonalityLabelBean.MultiLabelListBean.LabelListBean areaBean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                        areaBean.setLabelName(obj.getString("name"));
                        areaBean.setLabelCode(obj.getString("value"));
                        arrayList.add(areaBean);

                    }
                    // The label positions match the order of arrayList, which is why the listener
                    // can use position to index the list.
                    guoling_labels.setLabels(arrayList);
                guoling_labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                    @Override
                    public void onLabelSelectChange(View label, String labelName, boolean isSelect, int position) {
                        if (isSelect){
                            // Positions line up with arrayList because the labels were set from
                            // that same list.
                            sudu_qingkuang=arrayList.get(position).getLabelCode();
                        }else {
                            sudu_qingkuang=null;
                        }
                    }
                });
                }
                break;
            }
            case 1512: {//养护状况labels
                JSONObject jsonObject17 = JSONObject.parseObject(response);
                if ("100".equals(jsonObject17.getString("code"))) {
                    final JSONObject data = jsonObject17.getJSONObject("data");
                    JSONArray lists = data.getJSONArray("list");
                    for (int i=0;i<lists.size();i++){
                        JSONObject obj = lists.getJSONObject(i);
                        PersonalityLabelBean.MultiLabelListBean.LabelListBean areaBean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                        areaBean.setLabelName(obj.getString("name"));
                        areaBean.setLabelCode(obj.getString("value"));
                        beanList.add(areaBean);

                    }
                    labelsView.setLabels(beanList);
                    // Pre-selects the first maintenance label on the screen.
                    labelsView.setSelects(new int[]{0});
                    labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                        @Override
                        public void onLabelSelectChange(View label, String labelName, boolean isSelect, int position) {
                            if (isSelect){
                                // Replaces the default maintenance text with the selected label's
                                // code. Deselecting sets the field to null, which then blocks
                                // commit.
                                weihu_qingkuang=beanList.get(position).getLabelCode();
                            }else {
                                weihu_qingkuang=null;
                            }
                        }
                    });
                }
                break;
            }
            case 1515: {//保存球场状况
                JSONObject jsonObject25 = JSONObject.parseObject(response);
                if ("100".equals(jsonObject25.getString("code"))) {
                    // Both selections are cleared before the dialog closes, so a later commit on
                    // this instance must pick values again.
                    sudu_qingkuang=null;
                    weihu_qingkuang=null;
                    GotyeService.setKeyValue("BALL" + ballId, "1");
                    this.dismiss();
                } else {
                    // On a non-"100" save reply, the server's "msg" is shown and the dialog stays
                    // open for another try.
                    ToastManager.showToastInShort(context, jsonObject25.getString("msg"));
                }

                break;
            }

        }
    }

}

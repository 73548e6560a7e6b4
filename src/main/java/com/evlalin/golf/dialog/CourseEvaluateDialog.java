/*
 * Bottom-anchored dialog where the user rates a course on four star bars, picks course feature
 * labels and writes a comment, then submits them through NetRequestTools. Construction inflates
 * the layout, wires the listeners, and requests the label data and the course score. Replies
 * arrive in commonConectResult, keyed by request code: the label list fills beanList and the label
 * view, and a successful submit stores a per-ballId flag through GotyeService and closes the
 * dialog. Cancel stores the same flag. Label indices selected in the view are mapped back to codes
 * through beanList, so the two must stay in the same order.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.bean.ScoreItemsBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.LabelsView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class CourseEvaluateDialog extends CommonDialog implements View.OnClickListener, IConnection {
    private Context mContext;

    private LabelsView labelsView;
    private SimpleRatingBar laneConditionBar;
    private SimpleRatingBar clubServiceBar;
    private SimpleRatingBar priceBar;
    private SimpleRatingBar dinnerServiceBar;

    private TextView laneConditionScore;
    private TextView clubServiceScore;
    private TextView priceScore;
    private TextView dinnerServiceScore;

    private Button btnCommit;
    private EditText suggestEdit;
    private Button btnCannel;


    private String courseId;
    private String context;
    private String ballId;

    private int clubId;
    private int fairwayStatus;
    private int clubService;
    private int price;
    private int dinnerService;

    /**
     * The word for each rating, taken from the matching word array at submit time.
     */
    private String qiudao_qingkuang;
    private String club_sheshi;
    private String ballArea_fengjing;
    private String service_fuwu;

    private TextView courseName;
    private List<ScoreItemsBean> mBeanList = new ArrayList<>();

    /**
     * Each array holds five words for ratings 1..5, read at index rating - 1 by the bar listeners
     * and on submit. The price bar is read with fengjingArr and sent under the courseScenery code.
     */
    private String[] qiuDaoArr = {"很差", "较差", "一般", "平整", "很好"};
    private String[] clubArr = {"很差", "较差", "一般", "大气", "豪华"};
    private String[] fengjingArr = {"很差", "较差", "一般", "较美", "很美"};
    private String[] fuwuArr = {"很差", "较差", "一般", "较好", "很高"};
    private List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> arrayList = new ArrayList<>();
    /**
     * Holds the labels in the order given to labelsView. The selected indices that the view
     * returns index into this list.
     */
    private List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> beanList = new ArrayList<>();

    /**
     * The chained constructor runs first and builds the view and sends the label requests. mContext,
     * courseId and ballId are assigned only after it returns, so the course score query goes out here.
     */
    public CourseEvaluateDialog(Context context, String courseId, String ballId) {
        this(context, R.style.dialog_bottom);
        this.mContext = context;
        this.courseId = courseId;
        this.ballId = ballId;
        NetRequestTools.queryCourseScore(context, this, courseId);
    }

    /**
     * Builds the view, makes the labels multi-select, attaches the rating listeners and fires two
     * static-data requests. It reads context from its parameter, because the fields are not yet
     * assigned.
     */
    private CourseEvaluateDialog(Context context, int theme) {
        super(context, theme);
        View view = this.getLayoutInflater().inflate(
                R.layout.dialog_course_evaluate, null);
        labelsView = (LabelsView) view.findViewById(R.id.course_labels);
        labelsView.setSelectType(LabelsView.SelectType.MULTI);
        laneConditionBar = (SimpleRatingBar) view.findViewById(R.id.qiudaoRatingBar);
        clubServiceBar = (SimpleRatingBar) view.findViewById(R.id.huisuoRatingBar);
        priceBar = (SimpleRatingBar) view.findViewById(R.id.jiageRatingBar);
        dinnerServiceBar = (SimpleRatingBar) view.findViewById(R.id.dinnerRatingBar);

        laneConditionScore = (TextView) view.findViewById(R.id.qiudao_score);
        clubServiceScore = (TextView) view.findViewById(R.id.huisuo_score);
        priceScore = (TextView) view.findViewById(R.id.jiage_score);
        dinnerServiceScore = (TextView) view.findViewById(R.id.dinner_score);

        btnCommit = (Button) view.findViewById(R.id.btn_commit);
        suggestEdit = (EditText) view.findViewById(R.id.content_et);
        btnCommit.setOnClickListener(this);

        btnCannel = (Button) view.findViewById(R.id.btn_cannel);
        btnCannel.setOnClickListener(this);

        barChangeListener();
        courseName = (TextView) view.findViewById(R.id.courseName);
        courseName.setText("球场评分");
        this.setContent(view, 0);
        NetRequestTools.getBasicStaticDataList(context,
                this, "COURSE_FEATURE");
        NetRequestTools.getBasicStaticDataList_two(context,
                this, "GREEN_SPEED");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window at the bottom, spans the full display width, and fixes the height at
        // 520 dp converted to pixels by CommonTool.dip2px.
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        Display display = win.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = display.getWidth();//设置dialog宽度为屏幕的宽度
        lp.height = CommonTool.dip2px(getContext(), 520);
        win.setAttributes(lp);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                context = String.valueOf(suggestEdit.getText());
                // Ratings are truncated to int and used as rating - 1: 3.5 stars gives 3 and the
                // word at index 2. The bar listeners raise a rating of 0 to 1 to keep this index
                // non-negative.
                fairwayStatus = (int) laneConditionBar.getRating();
                clubService = (int) clubServiceBar.getRating();
                price = (int) priceBar.getRating();
                dinnerService = (int) dinnerServiceBar.getRating();
                qiudao_qingkuang = qiuDaoArr[fairwayStatus - 1];
                club_sheshi = clubArr[clubService - 1];
                ballArea_fengjing = fengjingArr[price - 1];
                service_fuwu = fuwuArr[dinnerService - 1];

                // The three arrays are parallel: position i pairs a score with its item code and
                // its word.
                int[] scoreArr = {fairwayStatus, clubService, price, dinnerService};
                String[] codeArr = {"fairwaySituation", "clubFacility", "courseScenery", "serviceLevel"};
                String[] desArr = {qiudao_qingkuang, club_sheshi, ballArea_fengjing, service_fuwu};
                // rebuild the score items so repeated commits do not send duplicates
                mBeanList.clear();
                for (int i = 0; i < scoreArr.length; i++) {
                    ScoreItemsBean bean = new ScoreItemsBean();
                    bean.setItemCode(codeArr[i]);
                    bean.setItemScore(scoreArr[i]);
                    bean.setItemDescription(desArr[i]);
                    mBeanList.add(bean);
                }
                // Joins the codes of the selected labels with commas, so selections 0 and 2 give
                // the code at 0, a comma, then the code at 2. No selection leaves the string
                // empty, and the submit stops with a toast.
                String labelCode = "";
                for (Integer index : labelsView.getSelectLabels()) {
                    labelCode = "".equals(labelCode) ? beanList.get(index).getLabelCode() : labelCode + "," + beanList.get(index).getLabelCode();
                }
                if ("".equals(labelCode)){
                    ToastManager.showToastInLong(mContext,"请选择球场特点");
                    return;
                }
                // courseId must parse as an integer, or parseInt throws before any request is
                // sent. The comment text, the constant "2", the label codes and the score items go
                // in the same call.
                NetRequestTools.submitUserEvaluation(mContext, this, clubId,
                        Integer.parseInt(courseId), context, "2", labelCode, mBeanList);
                break;
            case R.id.btn_cannel:
                // Cancel writes the same per-ballId key and value as a successful submit, so both
                // outcomes leave the same mark before the dialog closes.
                GotyeService.setKeyValue("BALLEvaluate" + ballId, "1");
                this.dismiss();
                break;
        }
    }

    @Override
    public int commonConectResult(String value) {
        return 0;
    }

    @Override
    public void commonConectResult(String value, int requestObject) {
        // The progress indicator is closed for every reply, before the content is checked.
        ProgressManager.closeProgress();
        // An empty reply is treated as a network failure, and only a toast is shown.
        if (value.equals("")) {
            ToastManager.showToastInLongBottom(mContext, "请求失败,请检查网络连接");
        } else {
            // Request codes other than the two cases below are ignored once the progress indicator
            // is closed.
            switch (requestObject) {
                // evaluation submitted
                case 1348:
                    JSONObject jsonObject = JSONObject.parseObject(value);
                    // Only the code "100" counts as success. Otherwise the server's msg is shown,
                    // and the dialog stays open so the user can commit again.
                    if ("100".equals(jsonObject.getString("code"))) {
                        GotyeService.setKeyValue("BALLEvaluate" + ballId, "1");
                        this.dismiss();
                    } else {
                        ToastManager.showToastInShort(mContext, jsonObject.getString("msg"));
                    }
                    break;
                // course feature labels loaded
                case 1512:

                    JSONObject jsonObject2 = JSONObject.parseObject(value);
                    if ("100".equals(jsonObject2.getString("code"))) {
                        // Each list entry's name becomes the label text, and its value becomes the
                        // label code sent on submit.
                        JSONArray jsonArray = jsonObject2.getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            PersonalityLabelBean.MultiLabelListBean.LabelListBean bean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                            bean.setLabelName(object.getString("name"));
                            bean.setLabelCode(object.getString("value"));
                            beanList.add(bean);
                        }
                        labelsView.setLabels(beanList);
                    }
                    break;
            }
        }
    }

    @Override
    public int loginResultArrive(String _Result, Object object) {
        return 0;
    }


    /**
     * Attaches one listener to each bar, and each listener follows the same rule with its own word
     * array.
     */
    private void barChangeListener() {
        laneConditionBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // The rating is truncated, so 2.5 shows the word for 2. A rating of 0 is pushed
                // back to 1 and shows the first word, keeping at least one star after any change.
                int index = (int) rating;
                if (index == 0) {
                    laneConditionBar.setRating(1);
                    laneConditionScore.setText(qiuDaoArr[0]);
                } else {
                    laneConditionScore.setText(qiuDaoArr[index - 1]);
                }
            }
        });
        // Same floor-to-one rule for the club bar, with words from clubArr.
        clubServiceBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                int index = (int) rating;
                if (index == 0) {
                    clubServiceBar.setRating(1);
                    clubServiceScore.setText(clubArr[0]);
                } else {
                    clubServiceScore.setText(clubArr[index - 1]);
                }
            }
        });
        // The price bar shows words from fengjingArr, the same array its value is described with
        // on submit.
        priceBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                int index = (int) rating;
                if (index == 0) {
                    priceBar.setRating(1);
                    priceScore.setText(fengjingArr[0]);
                } else {
                    priceScore.setText(fengjingArr[index - 1]);
                }
            }
        });
        // Same rule for the dinner bar, with words from fuwuArr, which submit sends under the
        // serviceLevel code.
        dinnerServiceBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                int index = (int) rating;
                if (index == 0) {
                    dinnerServiceBar.setRating(1);
                    dinnerServiceScore.setText(fuwuArr[0]);
                } else {
                    dinnerServiceScore.setText(fuwuArr[index - 1]);
                }
            }
        });

    }
}

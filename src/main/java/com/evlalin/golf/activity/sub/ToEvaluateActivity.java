/*
 * Collects a course evaluation made of four star ratings, a free-text suggestion and at least one
 * course-feature label, and submits it. onCreate asks for the "COURSE_FEATURE" data. The 1512
 * reply fills beanList and the multi-select LabelsView in the same order. Each rating bar's
 * listener shows a word from its five-entry array and lifts a rating of 0 to 1. On commit, the
 * ratings become ScoreItemsBean entries and the selected label positions become a comma-joined
 * code string. submitUserEvaluation sends both with the ids from the intent, and a "100" reply for
 * request 1348 closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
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

public class ToEvaluateActivity extends BaseActivity implements View.OnClickListener {
	private LabelsView labelsView;
	private SimpleRatingBar laneConditionBar,clubServiceBar,priceBar,dinnerServiceBar;
	private TextView laneConditionScore,clubServiceScore,priceScore,dinnerServiceScore,courseName;
	private Button btnCommit;
	private EditText suggestEdit;
	/**
	 * Whole-star ratings and the ids parsed from intent extras, all refreshed on each commit.
	 */
	private int fairwayStatus,clubService,price,dinnerService,clubId,courseId;
	private String context;
	private String qiudao_qingkuang,club_sheshi,ballArea_fengjing,service_fuwu;
	private List<ScoreItemsBean> mBeanList  = new ArrayList<ScoreItemsBean>();
	/**
	 * Each word array holds five entries indexed by stars minus one; for example, 4 stars shows
	 * index 3.
	 */
	private String[] qiuDaoArr = {"很差","较差","一般","平整","很好"};
	private String[] clubArr = {"很差","较差","一般","大气","豪华"};
	private String[] fengjingArr = {"很差","较差","一般","较美","很美"};
	private String[] fuwuArr = {"很差","较差","一般","较好","很高"};
	private List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> arrayList = new ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean>();
	/**
	 * Label beans in the same order they were given to labelsView, so selected positions index
	 * straight into this list.
	 */
	private List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> beanList = new ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_evaluate);
		initView();
		initTitle();
		NetRequestTools.getBasicStaticDataList(this,this,"COURSE_FEATURE");
	}
	private void initView(){
		labelsView = (LabelsView)findViewById(R.id.course_labels);
		// MULTI lets several features be chosen; the commit step joins all of them.
		labelsView.setSelectType(LabelsView.SelectType.MULTI);
		laneConditionBar = (SimpleRatingBar)findViewById(R.id.qiudaoRatingBar);
		clubServiceBar = (SimpleRatingBar)findViewById(R.id.huisuoRatingBar);
		priceBar = (SimpleRatingBar)findViewById(R.id.jiageRatingBar);
		dinnerServiceBar = (SimpleRatingBar)findViewById(R.id.dinnerRatingBar);
		laneConditionScore = (TextView)findViewById(R.id.qiudao_score);
		clubServiceScore = (TextView)findViewById(R.id.huisuo_score);
		priceScore = (TextView)findViewById(R.id.jiage_score);
		dinnerServiceScore = (TextView)findViewById(R.id.dinner_score);
		btnCommit = (Button)findViewById(R.id.btn_commit);
		suggestEdit = (EditText)findViewById(R.id.content_et);
		btnCommit.setOnClickListener(this);
		barChangeListener();
		courseName = (TextView)findViewById(R.id.courseName);
		courseName.setText("球场评分");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_commit:
				context = String.valueOf(suggestEdit.getText());
				// The cast truncates fractional ratings: 3.5 becomes 3 and picks index 2 below.
				// The lookups need ratings from 1 to 5.
				fairwayStatus = (int)(laneConditionBar.getRating());
				clubService = (int)(clubServiceBar.getRating());
				price = (int)(priceBar.getRating());
				dinnerService = (int)(dinnerServiceBar.getRating());
				qiudao_qingkuang = qiuDaoArr[fairwayStatus-1];
				club_sheshi = clubArr[clubService-1];
				ballArea_fengjing = fengjingArr[price-1];
				service_fuwu = fuwuArr[dinnerService-1];

				// Parallel arrays in which index i of each one describes the same item; the third
				// bar's value is sent as courseScenery with fengjingArr's wording.
				int[] evaArr = new int[]{fairwayStatus,clubService,price,dinnerService};
				String[] labelArr = new String[]{"fairwaySituation","clubFacility","courseScenery","serviceLevel"};
				String[] scoreArr = new String[]{qiudao_qingkuang,club_sheshi,ballArea_fengjing,service_fuwu};
				// 重复提交时不保留上次的评分项
				mBeanList.clear();
				for(int i=0; i<evaArr.length;i++){
					ScoreItemsBean bean = new ScoreItemsBean();
					bean.setItemCode(labelArr[i]);
					bean.setItemScore(evaArr[i]);
					bean.setItemDescription(scoreArr[i]);
					mBeanList.add(bean);
				}
				// A missing clubId falls back to "0". courseId, however, must hold a decimal
				// integer, or parseInt throws NumberFormatException.
				String clubStr = getIntent().getStringExtra("clubId")==null?"0": getIntent().getStringExtra("clubId");
				clubId = Integer.parseInt(clubStr);
				courseId = Integer.parseInt(getIntent().getStringExtra("courseId"));
				String finalLabels = "";
				List<Integer> labelList = labelsView.getSelectLabels();
				// For example, selected positions [0,2] with codes "11" and "14" give "11,14"; the
				// first code is written without a leading comma.
				for (Integer labels : labelList) {
					finalLabels = "".equals(finalLabels)?beanList.get(labels).getLabelCode():finalLabels+","+beanList.get(labels).getLabelCode();
				}
				// With nothing selected, the method stops before any request is made, although
				// mBeanList has already been rebuilt.
				if("".equals(finalLabels)){
					ToastManager.showToastInLong(ToEvaluateActivity.this,"请选择球场特点");
					return;
				}
				NetRequestTools.submitUserEvaluation(this,this,clubId,courseId,context,"2",finalLabels,mBeanList);
				break;
		}
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		// The base handler runs first, and then the progress indicator is closed.
		super.commonConectResult(result, requestCode);
		ProgressManager.closeProgress();
		// An empty reply is reported as a network failure and is not parsed.
		if(result.equals("")){
			ToastManager.showToastInLongBottom(ToEvaluateActivity.this,"请求失败,请检查网络连接");
			return;
		}
		switch (requestCode){
			case 1348:
				JSONObject object = JSONObject.parseObject(result);
				if("100".equals(object.getString("code"))){
					finish();
				}else{
					// The server's msg text is shown and the screen stays open, so the user can
					// resubmit.
					ToastManager.showToastInShort(ToEvaluateActivity.this,object.getString("msg"));
				}
				break;
			case 1512:
				JSONObject jsonObject = JSONObject.parseObject(result);
				if("100".equals(jsonObject.getString("code"))){
					JSONObject data = jsonObject.getJSONObject("data");
					JSONArray list = data.getJSONArray("list");
					// Each entry's name becomes the label text and its value becomes the code sent
					// on commit.
					for(int i=0; i<list.size();i++){
						JSONObject dm = list.getJSONObject(i);
						PersonalityLabelBean.MultiLabelListBean.LabelListBean bean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
						bean.setLabelName(dm.getString("name"));
						bean.setLabelCode(dm.getString("value"));
						beanList.add(bean);
					}
					labelsView.setLabels(beanList);
				}
				break;
		}
	}

	/**
	 * The four listeners are identical apart from their bar, their score text and their word
	 * array.
	 */
	private void barChangeListener(){
		laneConditionBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
				// A rating of 0 is pushed back to 1, so the lowest word is shown and the
				// commit-time index stays in range.
				if((int) rating==0){
					laneConditionBar.setRating(1);
					laneConditionScore.setText(qiuDaoArr[0]);
				}else{
					laneConditionScore.setText(qiuDaoArr[(int) rating-1]);
				}
			}
		});
		clubServiceBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
				if((int) rating==0){
					clubServiceBar.setRating(1);
					clubServiceScore.setText(clubArr[0]);
				}else{
					clubServiceScore.setText(clubArr[(int) rating-1]);
				}
			}
		});
		priceBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
				if((int) rating==0){
					priceBar.setRating(1);
					priceScore.setText(fengjingArr[0]);
				}else{
					priceScore.setText(fengjingArr[(int) rating-1]);
				}
			}
		});
		dinnerServiceBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
				if((int) rating==0){
					dinnerServiceBar.setRating(1);
					dinnerServiceScore.setText(fuwuArr[0]);
				}else{
					dinnerServiceScore.setText(fuwuArr[(int) rating-1]);
				}
			}
		});
	}

	/**
	 * The title comes from the "courseName" extra and is separate from the fixed heading set in
	 * initView; the back button finishes without submitting.
	 */
	protected void initTitle() {
		TextView titleCenterTv = (TextView) findViewById(R.id.title_center_tv);
		titleCenterTv.setText(getIntent().getStringExtra("courseName"));
		findViewById(R.id.title_back_butn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}

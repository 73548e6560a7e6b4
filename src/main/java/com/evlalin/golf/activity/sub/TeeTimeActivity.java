/*
 * Shows tee times for one of a club's courses on a chosen day, inside a TeetimeFragment. initView
 * asks for the club's courses. The 1334 reply fills courseList, and fullViews then selects the
 * first course and, on the first load, today's date. init places a fragment built from courseId,
 * currDay and clubId. Later course picks from a dialog and date picks from
 * CalendarSelectorActivity (request 1000) go to the existing fragment through setParams instead of
 * replacing it. Results for request 1001 carry a tee number that the fragment marks as cancelled
 * or successful.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.CourseBean;
import com.evlalin.golf.calendarselector.CalendarSelectorActivity;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.fragment.TeetimeFragment;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.Date;

public class TeeTimeActivity extends BaseActivity {
	private String clubId;
	private String courseId;
	private String currDay;
	/**
	 * Replaced as a whole by the 1334 reply; positions in the course dialog index into it.
	 */
	private ArrayList<CourseBean> courseList = new ArrayList<CourseBean>();
	private static TextView course;
	private static TextView time;
	private TeetimeFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teetime);
		initTitle(this.getString(R.string.teetime));
		initView();
	}

	public void initView() {
		course = (TextView) findViewById(R.id.course);
		time = (TextView) findViewById(R.id.time);

		findViewById(R.id.courseArea).setOnClickListener(this);
		findViewById(R.id.timeArea).setOnClickListener(this);
		
		clubId  = getIntent().getStringExtra("clubId");
		
		// Courses arrive later through commonConectResult; until then courseList is empty and
		// fragment is null.
		NetRequestTools.queryClubCourse(this, this, clubId);
	}
	
   public void fullViews(){
	   // currDay is filled only while it is null, so a date already picked in the calendar
	   // survives the course load.
	   if(currDay == null){
		   Date now = new Date();
		   // 今日
		   currDay = DateUtil.getDateString("yyyy-MM-dd");
		   // 星期
		   String week = DateUtil.getDayOfWeek(now);
		   time.setText(currDay + week);
	   }
	   // Always starts on the first course; the caller checks first that the list is not empty.
	   courseId = courseList.get(0).getCourseId();
	   course.setText(courseList.get(0).getShortName());
	   
	   init();
   }
   
   /**
    * Each call builds a new fragment that replaces whatever list_container holds.
    * commitAllowingStateLoss lets the commit run from a network callback after the state has been
    * saved, at the cost of the change being lost if the activity is later restored.
    */
   public void init(){
	   // 新建fragment
	    fragment = new TeetimeFragment(courseId,currDay,clubId);
	   // 取得fragmentManager
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		// 取得fragment的事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 把内容放进去
		transaction.replace(R.id.list_container, fragment);
		// 确定改变			
		transaction.commitAllowingStateLoss();
   }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.courseArea:
			final CommonDialog dialog = new CommonDialog(this);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("选择球场");
			dialog.setItemsWithoutChk(courseList, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
					// 选中后的处理
					courseId = courseList.get(position).getCourseId();
					course.setText(courseList.get(position).getShortName());
					// Reloads the existing fragment for the new course and keeps the current day.
					fragment.setParams(courseId, currDay);

					dialog.dismiss();
				}
			});
			dialog.setNegativeButton("取消", null);
			dialog.show();
			break;
			
		//选择日期
		case R.id.timeArea:
			Intent intent = new Intent(this,CalendarSelectorActivity.class);
			// Passes the current day so the calendar can open on it; it is still null if no course
			// reply has arrived yet.
			intent.putExtra("day", currDay);// 当前时间
			// 转场打开新日历
			startActivityForResult(intent, 1000);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		// A null or empty reply is dropped silently once the progress indicator is closed.
		if(result == null || result.length() == 0){
			return;
		}
		switch (requestCode) {
		case 1334:
			JSONObject object = JSONObject.parseObject(result);
			// The code is matched with "100".equals, so only the string "100" passes; a numeric
			// 100 would not.
			if("100".equals(object.get("code"))){
				courseList = (ArrayList<CourseBean>) JSONArray.parseArray(object.get("courseList").toString(),CourseBean.class);
				// An empty course list leaves the screen without a fragment.
				if(courseList != null && courseList.size() > 0){
					fullViews();
				}
			}
			break;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without data nothing changes.
		if (requestCode == 1000 && data != null) {
			// 日期
			currDay = data.getStringExtra("day");
			// 星期
			String week = data.getStringExtra("week");
			time.setText(currDay + week);
			// A date can arrive before any fragment exists; fullViews later keeps this currDay and
			// builds the fragment with it.
			if (fragment != null) {
				fragment.setParams(courseId, currDay);
			}
		}else if(requestCode == 1001 && data != null){
			// The number defaults to 0 when missing. A "cancel" extra that is absent or false is
			// handled as a success.
			int teeNumber = data.getIntExtra("number", 0);
			if(data.getBooleanExtra("cancel", false)){
				fragment.setCancel(teeNumber);
			}else{
				fragment.setSuccess(teeNumber);
			}
		}
	}
	
}

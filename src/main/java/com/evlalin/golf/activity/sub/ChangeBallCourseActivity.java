/*
 * Lets the user move a live ball game to another course or to a different pair of that course's
 * fields, plus a tee-off hole. After the layout is built, the field list of the ball's course is
 * requested and its reply rebuilds one checkbox per field. Touch listeners added afterwards keep
 * addedIndexList at no more than two positions in courseList. Confirming sends the two field ids
 * and openHoleIndex. On a success reply the ball and local data are updated, other screens are
 * told by broadcast and static refresh flags, and the activity finishes.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.ChangeCourseResultBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.fragment.sub.JFcjfFragment2;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Collections;

public class ChangeBallCourseActivity extends BaseActivity {
	private static final int CAN_SELECT_COUNT = 2;
	private static final int CHECKBOX_READY = 0;
	private static final int REQUEST_CODE_STADIUM = 1;
	private TextView mTvCourse;
	private Button mButtonSure;
	private ViewGroup courseSpan;
	private ArrayList<Integer> addedIndexList = new ArrayList<Integer>();
	private ArrayList<Integer> filedArrayList = new ArrayList<Integer>();
	ArrayList<HoleBean> holes = new ArrayList<HoleBean>();
	private TextView openHole;
	private TextView hint;
	private ArrayList<CourseFieldBean> courseList;
	private LiveBallBean ball;
	private int openHoleIndex;
	/**
	 * Course id at launch, kept so the confirm step can tell whether the user picked another
	 * course since then.
	 */
	private int courseId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_course);
		ball = (LiveBallBean) getIntent().getSerializableExtra("ball");
		// Copied before any change so a later SelectStadiumActivity result, which overwrites
		// ball's course id, can be compared against it.
		courseId = ball.getCourseId();
		initView();
		fullView();
	}

	private void initView() {
		initTitle("修改球场");
		courseSpan = (ViewGroup) findViewById(R.id.courseSpan);
		hint = (TextView) findViewById(R.id.hint);
		mTvCourse = (TextView) findViewById(R.id.mTvCourse);
		mTvCourse.setOnClickListener(this);
		mButtonSure = (Button) findViewById(R.id.mButtonSure);
		mButtonSure.setOnClickListener(this);
		openHole = (TextView) findViewById(R.id.openHole);
		findViewById(R.id.hole).setOnClickListener(this);
	}

	private void fullView() {
		mTvCourse.setText(ball.getCourse());
		// The reply comes back through commonConectResult, code 1250, which fills courseList and
		// rebuilds the checkboxes.
		NetRequestTools.getCourseFieldList(ChangeBallCourseActivity.this,
				ChangeBallCourseActivity.this, ball.getCourseId(), ball.getBallId());
	}

	@Override
	public void commonConectResult(String result, int resultcode) {
		switch (resultcode) {
		// Course-change reply: parsed as a ChangeCourseResultBean, and code 100 means success.
		case 1202:
			ChangeCourseResultBean bean = JSONObject.parseObject(result,
					ChangeCourseResultBean.class);
			if (bean != null && bean.getCode() == 100) {
				// The field ids are read again from addedIndexList, so the selection must not
				// change while the request is pending.
				filedArrayList.clear();
				filedArrayList.add(courseList.get(addedIndexList.get(0))
						.getFieldId());
				filedArrayList.add(courseList.get(addedIndexList.get(1))
						.getFieldId());
				ball.setField1(courseList.get(addedIndexList.get(0))
						.getFieldId() + "");
				ball.setField2(courseList.get(addedIndexList.get(1))
						.getFieldId() + "");
				new SyncBallData(ChangeBallCourseActivity.this)
						.updateBallInfoAndStrokeCount(ball, filedArrayList,
								bean);
				ProgressManager.closeProgress();
				Intent intent = new Intent(
						"com.evlalin.golf.activity.sub.updatecourse");
				sendBroadcast(intent);
				Intent intentJC = new Intent(JFcjfFragment2.INTENT_ACTION);
				sendBroadcast(intentJC);
				setResult(RESULT_OK);
				// Static flags read elsewhere so other screens reload their ball lists.
				SysModel.applingRefresh = true;
				SysModel.liveRefresh = true;
				finish();
			} else {
				ProgressManager.closeProgress();
				ToastManager.showToastInShortBottom(this, "修改球场失败" + result);
			}
			break;
		case 1250:
			ProgressManager.closeProgress();
			// An empty result is treated as a network failure.
			if (result.equals("")) {
				ToastManager.showToastInShortBottom(this, "获取球场信息失败，请检查网络连接");
			} else {
				CourseFieldBean courseField = RemoteObjectParser.getCourseField(result);
				// For any code other than "100" the reply is dropped without a message and the old
				// checkboxes stay.
				if (courseField.getCode().equals("100")) {
					courseList = courseField.getList();
					refreshCourseSpan();
				}
			}
			break;
		}
	}

	/**
	 * Rebuilds one checkbox per field, tagged with its position in courseList, and sets the
	 * starting selection.
	 */
	private void refreshCourseSpan() {
		courseSpan.removeAllViews();
		// The selection is rebuilt from scratch, so stale positions from a previous course never
		// carry over.
		addedIndexList.clear();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = CommonTool.dip2px(this, 3);
		// find added course index
		for (int i = 0; i < courseList.size(); i++) {
			CheckBox child = new CheckBox(this);

			child.setButtonDrawable(R.drawable.bg_checkbox_selector);
			child.setPadding(CommonTool.dip2px(this, 30), 0, 0, 0);
			child.setText(courseList.get(i).getFieldName());
			child.setTag(i);
			// 当球场只有2个场合时默认为选中
			if (courseList.size() == 2) {
				setDefaultCourses(child);
				holes.clear();
				// On the first pass addedIndexList already holds 0, added by setDefaultCourses
				// just above, so get(0) is valid.
				holes.addAll(courseList.get(addedIndexList.get(0)).getHoles()); 
				openHoleIndex = courseList.get(addedIndexList.get(0)).getHoles().get(0).getIndex();
				openHole.setText(courseList.get(addedIndexList.get(0)).getHoles().get(0).getName());
			}
			if (courseList.size() != 2) {
				hint.setVisibility(View.VISIBLE);
				// With any other count the fields already on the ball are checked by comparing
				// their ids as strings. With three fields where field1 and field2 match positions
				// 0 and 2, addedIndexList becomes [0, 2].
				if (ball.getField1().equals(courseList.get(i).getFieldId() + "") || ball.getField2().equals(courseList.get(i).getFieldId() + "")) {
					child.setChecked(true);
					addedIndexList.add(i);
				} else {
					child.setChecked(false);
				}
			}
			courseSpan.addView(child, i, params);
		}
		// Posting through the handler adds the touch listeners only after this method has returned
		// and the new views are attached.
		handler.sendEmptyMessage(CHECKBOX_READY);
	}

	/**
	 * Checks the box and records its tag while fewer than two are recorded. Because the box is
	 * checked first, the unchecked branch is never reached.
	 */
	private void setDefaultCourses(CheckBox child) {
		child.setChecked(true);
		Integer tag = (Integer) child.getTag();
		if (child.isChecked()) {
			if (addedIndexList.size() < 2) {
				addedIndexList.add(tag);
				child.setChecked(true);
			} else {
				ToastManager.showToastInShort(this, "只能选择2项");
			}
		} else {
			addedIndexList.remove(tag);
			child.setChecked(false);
		}
	}

	/**
	 * Runs on the main thread and wires up the touch handling once the checkboxes exist.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == CHECKBOX_READY) {
				findCheckBoxes();
			}
		};
	};

	/**
	 * Each checkbox is found again by its Integer tag, which matches loop position i.
	 */
	protected void findCheckBoxes() {
		for (int i = 0; i < courseList.size(); i++) {
			CheckBox cb = (CheckBox) courseSpan.findViewWithTag(i);

			// The listener returns true, so it consumes the touch and the box's own toggle never
			// runs. The checked state and addedIndexList are changed only here.
			cb.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						CheckBox cb = (CheckBox) view;
						Integer tag = (Integer) cb.getTag();
						if (cb.isChecked()) {
							// tag is an Integer, so this calls remove(Object) and removes the
							// value, not the element at that position.
							addedIndexList.remove(tag);
							cb.setChecked(false);
						} else {
							if (addedIndexList.size() < CAN_SELECT_COUNT) {
								addedIndexList.add(tag);
								cb.setChecked(true);
								if (addedIndexList.size() == CAN_SELECT_COUNT) {
									// Sorting puts the earlier field first, so its first hole
									// becomes the default tee-off. For example, picking 3 and then
									// 1 yields [1, 3].
									Collections.sort(addedIndexList);
									holes.clear();
									holes.addAll(courseList.get(addedIndexList.get(0)).getHoles()); 
									openHoleIndex = courseList.get(addedIndexList.get(0)).getHoles().get(0).getIndex();
									openHole.setText(courseList.get(
											addedIndexList.get(0))
											.getHoles().get(0).getName());
								}
							} else {
								ToastManager.showToastInShort(
										ChangeBallCourseActivity.this, "只能选择"
												+ CAN_SELECT_COUNT + "项");
							}
						}

					}
					return true;
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mTvCourse:
			Intent intent = new Intent(ChangeBallCourseActivity.this,
					SelectStadiumActivity.class);
			startActivityForResult(intent, REQUEST_CODE_STADIUM);
			break;

		case R.id.mButtonSure:
			// The request needs exactly two fields, and openHoleIndex stays 0 until a hole has
			// been set.
			if (addedIndexList.size() != 2) {
				ToastManager.showToastInShortBottom(this, "请选择2个半场");
				return;
			}
			if (openHoleIndex == 0) {
				ToastManager.showToastInShortBottom(this, "请选择开球洞");
				return;
			}
			String informationStr = "";
			// Equal ids mean the course is unchanged and only the fields or tee-off differ, so the
			// dialog wording changes.
			if (ball.getCourseId() == courseId) {
				informationStr = "确定要平移成绩吗？";
			} else {
				informationStr = "请您确认修改球场？";
			}
			new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage(informationStr)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									filedArrayList.clear();
									filedArrayList.add(courseList.get(
											addedIndexList.get(0)).getFieldId());
									filedArrayList.add(courseList.get(
											addedIndexList.get(1)).getFieldId());
									NetRequestTools
											.updateBallCourseNew(
													ChangeBallCourseActivity.this,
													ChangeBallCourseActivity.this,
													ball, filedArrayList,
													openHoleIndex);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).setCancelable(false).show();
			break;
		case R.id.hole:
			showDialog();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_STADIUM && data != null) {
			String stadiumId = data.getStringExtra("stadiumId");
			// The picker returns the id as a string, so parseInt throws if it is missing or not
			// numeric.
			ball.setCourseId(Integer.parseInt(stadiumId));
			String stadiumName = data.getStringExtra("stadiumName");
			ball.setCourse(stadiumName);
			// Reloads the field list for the newly chosen course.
			fullView();
		}
	}
	

	private void showDialog() {
		holes.clear();
		// both halves are needed to list the tee-off holes
		if(addedIndexList.size()<2)
			return;
		// The hole list is the holes of the first field followed by those of the second, so a list
		// position in the dialog maps straight to a hole.
		holes.addAll(courseList.get(addedIndexList.get(0)).getHoles());
		holes.addAll(courseList.get(addedIndexList.get(1)).getHoles());
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < holes.size(); i++) {
			items.add(holes.get(i).getName());
		}
		final CommonDialog dialog = new CommonDialog(this);
		dialog.setTitle("选择开球洞");
		dialog.setNegativeButton("取消", null);
		dialog.setItemsWithoutChk(items, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The dialog item position indexes holes, which were filled in the same order as
				// items.
				openHoleIndex = holes.get(position).getIndex();
				openHole.setText(holes.get(position).getName());
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}

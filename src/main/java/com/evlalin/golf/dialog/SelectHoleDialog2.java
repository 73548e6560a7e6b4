/*
 * Provides the same hole-picking dialog for two to four course fields, reusing the
 * dialog_select_hole layout with four labelled grids, A to D, one adapter each. Fields 0 and 1
 * always fill A and B, while C and D are filled and made visible according to the list size. A tap
 * in a grid reports the HoleBean at that position in the matching field to the OnItemClick
 * listener and dismisses the dialog. The cancel button only dismisses, with no callback.
 */
package com.evlalin.golf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;

import java.util.ArrayList;

public class SelectHoleDialog2 extends Dialog implements View.OnClickListener {
	private OnItemClick mListener;
	private TextView areaA, areaB;
	private ArrayList<CourseFieldBean> courseList;
	private GridView gridviewA, gridviewB;
	private SelectHoleGridViewAdapter adapterA, adapterB;
	private TextView areaC, areaD;
	private GridView gridviewC, gridviewD;
	private SelectHoleGridViewAdapter adapterC, adapterD;

	public SelectHoleDialog2(Context context) {
		this(context, R.style.common_dialog);
	}

	public SelectHoleDialog2(Context context, int theme) {
		super(context, theme);
	}

	public SelectHoleDialog2(Context context,
			ArrayList<CourseFieldBean> courseList, DialogInterface.OnCancelListener listener) {
		this(context, R.style.common_dialog);
		setCancelable(true);
		this.courseList = courseList;
		View contentView = getLayoutInflater().inflate(
				R.layout.dialog_select_hole, null);
		areaA = (TextView) contentView.findViewById(R.id.areaA);
		areaB = (TextView) contentView.findViewById(R.id.areaB);
		gridviewA = (GridView) contentView.findViewById(R.id.gridviewA);
		gridviewB = (GridView) contentView.findViewById(R.id.gridviewB);
		adapterA = new SelectHoleGridViewAdapter(context);
		adapterB = new SelectHoleGridViewAdapter(context);

		areaC = (TextView) contentView.findViewById(R.id.areaC);
		areaD = (TextView) contentView.findViewById(R.id.areaD);
		gridviewC = (GridView) contentView.findViewById(R.id.gridviewC);
		gridviewD = (GridView) contentView.findViewById(R.id.gridviewD);
		adapterC = new SelectHoleGridViewAdapter(context);
		adapterD = new SelectHoleGridViewAdapter(context);
		gridviewA.setAdapter(adapterA);
		gridviewB.setAdapter(adapterB);
		gridviewC.setAdapter(adapterC);
		gridviewD.setAdapter(adapterD);

		// A non-null list is read at indices 0 and 1 without a size check, so it must hold at
		// least two fields.
		if (courseList != null) {
			areaA.setText(courseList.get(0).getFieldName());
			adapterA.setList(courseList.get(0).getHoles());
			areaB.setText(courseList.get(1).getFieldName());
			adapterB.setList(courseList.get(1).getHoles());
			// With three fields only C is shown, and with four both C and D; with five or more C
			// is shown but D is left untouched, because the next check needs exactly four.
			if (courseList.size() >= 3) {
				areaC.setText(courseList.get(2).getFieldName());
				adapterC.setList(courseList.get(2).getHoles());
				areaC.setVisibility(View.VISIBLE);
				gridviewC.setVisibility(View.VISIBLE);
			}
			if (courseList.size() == 4) {
				areaD.setText(courseList.get(3).getFieldName());
				adapterD.setList(courseList.get(3).getHoles());
				areaD.setVisibility(View.VISIBLE);
				gridviewD.setVisibility(View.VISIBLE);
			}
		}
		gridviewA.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mListener != null) {
					// The handler reads the courseList field at tap time, so it reports from the
					// same list that filled the grid.
					mListener.onItemClickCallBack(SelectHoleDialog2.this.courseList
							.get(0).getHoles().get(position));
				}
				dismiss();
			}
		});

		gridviewB.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mListener != null) {
					mListener.onItemClickCallBack(SelectHoleDialog2.this.courseList
							.get(1).getHoles().get(position));
				}
				dismiss();
			}
		});

		gridviewC.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mListener != null) {
					// Grid C has cells only when at least three fields were given, so index 2
					// exists whenever this runs.
					mListener.onItemClickCallBack(SelectHoleDialog2.this.courseList
							.get(2).getHoles().get(position));
				}
				dismiss();
			}
		});

		gridviewD.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mListener != null) {
					// Grid D is filled only for exactly four fields, so index 3 exists whenever a
					// cell here is tapped.
					mListener.onItemClickCallBack(SelectHoleDialog2.this.courseList
							.get(3).getHoles().get(position));
				}
				dismiss();
			}
		});

		contentView.findViewById(R.id.cannelBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Unlike SelectHoleDialog, cancelling here has no listener to notify.
						dismiss();
					}
				});
		super.setContentView(contentView);
	}

	public void setOnPlatformClickListener(OnItemClick listener) {
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = this.getWindow().getAttributes(); // 获取对话框当前的参数值
		// On a 1080-pixel-wide screen this gives 1020 pixels.
		lp.width = d.getWidth() - 60; // 宽度设置为屏幕宽度减60
		this.getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {

	}

	public interface OnItemClick {
		void onItemClickCallBack(HoleBean hole);
	}
}

/*
 * Lets the user pick one hole from two course fields, each shown as a labelled grid with its own
 * SelectHoleGridViewAdapter. Only the three-argument constructor builds the view; the shorter
 * constructors set no content. Tapping a cell hands the HoleBean at that position in the matching
 * field to the OnItemClick listener, if one is set, and closes the dialog. The cancel button
 * closes the dialog and then notifies OnCannelClick. Listeners can be set any time before a tap,
 * because the handlers read the fields when clicked.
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

public class SelectHoleDialog extends Dialog implements View.OnClickListener {
	private OnItemClick mListener;
	private OnCannelClick mCannelListener;
	private TextView areaA, areaB;
	private ArrayList<CourseFieldBean> courseList;
	private GridView gridviewA, gridviewB;
	private SelectHoleGridViewAdapter adapterA, adapterB;

	public SelectHoleDialog(Context context) {
		this(context, R.style.common_dialog);
	}

	public SelectHoleDialog(Context context, int theme) {
		super(context, theme);
	}

	public SelectHoleDialog(Context context,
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
		gridviewA.setAdapter(adapterA);
		gridviewB.setAdapter(adapterB);
		// The grids are filled only for exactly two fields; with a null list or any other size
		// both grids stay empty, so no cell can be tapped.
		if (courseList != null && courseList.size() == 2) {
			areaA.setText(courseList.get(0).getFieldName());
			adapterA.setList(courseList.get(0).getHoles());
			areaB.setText(courseList.get(1).getFieldName());
			adapterB.setList(courseList.get(1).getHoles());
		}
		gridviewA.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The dialog closes on any tap, even when no listener is set.
				if (mListener != null) {
					mListener.onItemClickCallBack(SelectHoleDialog.this.courseList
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
					mListener.onItemClickCallBack(SelectHoleDialog.this.courseList
							.get(1).getHoles().get(position));
				}
				dismiss();
			}
		});
		contentView.findViewById(R.id.cannelBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
						// Only the cancel button reaches this callback; a back-key cancel, allowed
						// by setCancelable(true), dismisses without calling it.
						if (mCannelListener != null) {
							mCannelListener.onCannelClickCallBack();
						}

					}
				});
		super.setContentView(contentView);
	}

	public void setOnPlatformClickListener(OnItemClick listener) {
		mListener = listener;
	}

	public void setOnCannelClickListener(OnCannelClick listener) {
		mCannelListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = this.getWindow().getAttributes(); // 获取对话框当前的参数值
		// The width is in pixels, so a 720-pixel-wide screen gives 660.
		lp.width = d.getWidth() - 60; // 宽度设置为屏幕宽度减60
		this.getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {

	}

	public interface OnItemClick {
		void onItemClickCallBack(HoleBean hole);
	}

	public interface OnCannelClick {
		void onCannelClickCallBack();
	}
}

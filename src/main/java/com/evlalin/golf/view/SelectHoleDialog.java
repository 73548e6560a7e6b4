/*
 * Shows a cancelable dialog listing the holes of two course fields in two grids, each headed by
 * its field name. The grids are filled only when exactly two fields are passed. Tapping a hole
 * hands its HoleBean to the listener from setOnPlatformClickListener and then dismisses the
 * dialog. onCreate sets the window width to the display width less 60 px.
 */
package com.evlalin.golf.view;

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

public class SelectHoleDialog extends Dialog implements
		android.view.View.OnClickListener {
	private ArrayList<CourseFieldBean> courseList;
	private GridView gridviewA;
	private GridView gridviewB;
	private TextView areaA;
	private TextView areaB;
	private SelectHoleGridViewAdapter adapterA;
	private SelectHoleGridViewAdapter adapterB;
	private SelectHoleDialog.OnItemClick mListener;

	public SelectHoleDialog(Context context) {
		this(context, R.style.common_dialog);
	}

	public SelectHoleDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 创建对话对象
	 * 
	 */
	public SelectHoleDialog(final Context context, ArrayList<CourseFieldBean> courseList, DialogInterface.OnCancelListener listener) {
		// Only this constructor inflates and attaches the content; the two shorter constructors
		// leave the dialog without a layout.
		this(context, R.style.common_dialog);
		setCancelable(true);
		this.courseList = courseList;
		View view = getLayoutInflater().inflate(R.layout.dialog_select_hole, null);

		areaA = (TextView) view.findViewById(R.id.areaA);
		areaB = (TextView) view.findViewById(R.id.areaB);
		gridviewA = (GridView) view.findViewById(R.id.gridviewA);
		gridviewB = (GridView) view.findViewById(R.id.gridviewB);

		adapterA = new SelectHoleGridViewAdapter(context);
		adapterB = new SelectHoleGridViewAdapter(context);
		gridviewA.setAdapter(adapterA);
		gridviewB.setAdapter(adapterB);

		// With any other list size both grids stay empty and the headers are not set, so the click
		// handlers below, which index fields 0 and 1, never fire.
		if(courseList != null && courseList.size() == 2) {
			areaA.setText(courseList.get(0).getFieldName());
			adapterA.setList(courseList.get(0).getHoles());
			areaB.setText(courseList.get(1).getFieldName());
			adapterB.setList(courseList.get(1).getHoles());
		}

		gridviewA.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// mListener is read at click time, so it can be registered after construction;
				// position indexes the same hole list the adapter shows, and the dialog closes
				// even without a listener.
				if (mListener != null) {
					mListener.onItemClickCallBack(courseList.get(0).getHoles().get(position));
				}
				dismiss();
			}
		});

		gridviewB.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener != null) {
					mListener.onItemClickCallBack(courseList.get(1).getHoles().get(position));
				}
				dismiss();
			}
		});

		view.findViewById(R.id.cannelBtn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});

		super.setContentView(view);
	}

	public void setOnPlatformClickListener(SelectHoleDialog.OnItemClick listener) {
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// d.getWidth() is in pixels, so the dialog ends up 60 px narrower than the display.
		p.width = d.getWidth() - 60;
		getWindow().setAttributes(p);

	}

	@Override
	public void onClick(View v) {
	}

	public interface OnItemClick {
		public void onItemClickCallBack(HoleBean hole);
	}

}

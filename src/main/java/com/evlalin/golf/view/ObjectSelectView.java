/*
 * Shows a single-choice list of objects in a CommonDialog. addWheelDatas builds the dialog and its
 * item click handler, and showIn or show then displays it, so addWheelDatas must run first because
 * it creates the dialog.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.evlalin.golf.dialog.CommonDialog;

import java.util.ArrayList;

public class ObjectSelectView extends BFPopView {

	private CommonDialog dialog;
	/**
	 * The dialog's click position indexes into this list to find the chosen object.
	 */
	private ArrayList<?> items;

	public interface OnButtonClickListener {
		// 按钮点击并且数据有更新
		void onButtonClicked(int ibutton, ArrayList<ArrayList<Object>> selitems);
	}

	/**
	 * Must be set before an item is tapped, because the click handler calls it directly.
	 */
	OnButtonClickListener listener;

	public void setOnButtonClickListener(OnButtonClickListener l) {
		listener = l;
	}

	public enum Buttons {
		NONE, YES, YES_NO, OK, OK_CANCEL
	};

	public ObjectSelectView() {
	}

	/**
	 * 添加列
	 */
	public void addWheelDatas(Context context, String title,
			ArrayList<?> itemsHora, ArrayList<?> defaultSelectedItems,
			boolean bMultiSelect, int width) {
		this.items = itemsHora;
		dialog = new CommonDialog(context);

		dialog.setTitle(title);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow();
		dialog.setItemsWithoutChk(this.items, new AdapterView.OnItemClickListener() {
			
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen item is reported as one column holding one element, with button index
				// 0, and then the dialog closes.
				ArrayList<ArrayList<Object>> aryResult = new ArrayList<ArrayList<Object>>();
				ArrayList<Object> aryItema = new ArrayList<Object>();
				aryResult.add(aryItema);
				aryItema.add(items.get(position));
				listener.onButtonClicked(0, aryResult);
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("取消", null);
	}

	public void showIn(RelativeLayout parentView, Buttons buttons) {
		dialog.show();
	}

	public void show() {
		dialog.show();
	}

}

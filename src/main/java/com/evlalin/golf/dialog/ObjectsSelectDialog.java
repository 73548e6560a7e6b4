/*
 * A bottom dialog with two linked wheels: the left wheel lists keys, and the right wheel shows the
 * list mapped to the chosen key. setData must run before the dialog is used, because it fills both
 * wheels and attaches the scroll listener. After each left scroll, that listener rebuilds the
 * right wheel. Confirming passes both selected strings to OnSelectListener without closing the
 * dialog.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.view.datepicker.ArrayWheelAdapter;
import com.evlalin.golf.view.datepicker.OnWheelScrollListener;
import com.evlalin.golf.view.datepicker.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

public class ObjectsSelectDialog extends CommonDialog implements View.OnClickListener {

	private Context context;

	private ArrayList<?> leftData;
	/**
	 * Maps each left value's toString to the entries shown on the right; a key with no entry, or
	 * an empty list, leaves the right side blank.
	 */
	private HashMap<String, ArrayList<String>> rightData;

	private WheelView left;
	private WheelView right;

	private TextView cannel;
	private TextView sure;


	private ObjectsSelectDialog(Context context,
								boolean canCel, DialogInterface.OnCancelListener cancelListener) {
		super(context, canCel, cancelListener);
	}
	
	private OnSelectListener mListener;
	
	public void setOnSelectListener(OnSelectListener listener){
		mListener = listener;
	}
	
	
	private ObjectsSelectDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		View view = getLayoutInflater().inflate(
				R.layout.v2_dialog_selector, null);
		
		left = view.findViewById(R.id.left);
		// Five rows are visible on each wheel.
		left.setVisibleItems(5);
		right = view.findViewById(R.id.right);
		right.setVisibleItems(5);
		cannel = view.findViewById(R.id.cannel);
		sure = view.findViewById(R.id.sure);
		
		cannel.setOnClickListener(this);
		sure.setOnClickListener(this);

		setContent(view, 0);
	}

	public ObjectsSelectDialog(Context context) {
		this(context, R.style.dialog_bottom);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setGravity(Gravity.BOTTOM);
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = d.getWidth();
			getWindow().setAttributes(p);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cannel:
			this.dismiss();
			break;
		case R.id.sure:
			if(mListener != null){
				String leftValue = "";
				String rightValue = "";
				
				// Values default to empty strings. For example, left ["A","B"] with right
				// {"A":["a1"]} and B chosen gives ("B", ""), because B has no list.
				Object leftObj = leftData.get(left.getCurrentItem());
				if(leftObj != null){
					leftValue = leftData.get(left.getCurrentItem()).toString();
				}
				if(rightData.get(leftValue) != null && rightData.get(leftValue).size() > 0){
					if(rightData.get(leftValue).get(right.getCurrentItem()) != null){
						rightValue = rightData.get(leftValue).get(right.getCurrentItem()).toString();
					}
				}

				mListener.onClickCallBack(leftValue, rightValue);
			}
			break;
		}
	}
	
	/**
	 * up must hold at least one item, since its current element is read at once to fill the right
	 * wheel. Calling setData again adds another scroll listener to the left wheel.
	 */
	public void setData(ArrayList<String> up,HashMap<String, ArrayList<String>> down){
		this.leftData = up;
		this.rightData = down;
		
		left.setAdapter(new ArrayWheelAdapter<Object>(up.toArray()));
		left.addScrollingListener(onWheelScrollListener);

		String key = leftData.get(left.getCurrentItem()).toString();
		right.setAdapter(new ArrayWheelAdapter<Object>(rightData.get(key) != null ? rightData.get(key).toArray() : new String[]{}));
	}
	
	public interface OnSelectListener{
		void onClickCallBack(String up,String down);
	}
	
	OnWheelScrollListener onWheelScrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		// Only a finished scroll refreshes the right wheel, so the right list changes when the
		// left wheel comes to rest.
		public void onScrollingFinished(WheelView wheel) {
			String key = leftData.get(wheel.getCurrentItem()).toString();
			right.setAdapter(new ArrayWheelAdapter<Object>(rightData.get(key) != null ? rightData.get(key).toArray() : new String[]{}));
		}
	};
}

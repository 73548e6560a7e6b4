/*
 * Dialog of four check boxes that choose what a score record shows, held as "0"/"1" strings in
 * typeArr in the order given by the setTypes comment. setTypes loads the array from a comma
 * string, and fillView mirrors it onto the boxes. Each row tap flips one flag and refreshes the
 * boxes. The save button joins the flags back into a comma string for OnSaveClick and dismisses
 * the dialog.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.evlalin.golf.R;

public class BallRecordTypeDialog extends CommonDialog implements android.view.View.OnClickListener {

	/**
	 * Must be set by setTypes before any tap or fillView call, and needs at least four entries,
	 * because indexes 0 to 3 are read directly.
	 */
	private String[] typeArr;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xuhao:
			if ("0".equals(typeArr[0]))
				typeArr[0] = "1";
			else
				typeArr[0] = "0";
			fillView();

			break;
		case R.id.pkscore:
			// PK and putter are exclusive: turning one on clears the other, while turning it off
			// leaves both off; for example, "1,0,1,1" becomes "1,1,0,1" after a tap on the PK row.
			if ("0".equals(typeArr[1])) {
				typeArr[1] = "1";
				typeArr[2] = "0";
			} else
				typeArr[1] = "0";
			
			fillView();
			break;
		case R.id.putterscore:
			if ("0".equals(typeArr[2])) {
				typeArr[2] = "1";
				typeArr[1] = "0";
			} else
				typeArr[2] = "0";
			fillView();
			break;
		case R.id.group:
			if ("0".equals(typeArr[3]))
				typeArr[3] = "1";
			else
				typeArr[3] = "0";
			
			fillView();
			break;
		// Save needs a listener from setOnOnSaveClickListener; afterwards it falls through to the
		// default break, which does nothing.
		case R.id.saveBtn:
			mListener.saveClick(typeArr[0] + "," + typeArr[1] + "," + typeArr[2] + "," + typeArr[3]);
			this.dismiss();
		default:
			break;
		}
	}
	
	public interface OnSaveClick {
		public void saveClick(String types);
	}
	
	private OnSaveClick mListener;
	public void setOnOnSaveClickListener(OnSaveClick listener) {
		mListener = listener;
	}
	
	private AppCompatCheckBox  iv_xuhao,ic_pkscore,ic_putterscore,ic_group;

	private BallRecordTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public BallRecordTypeDialog(Context context) {
		this(context, R.style.common_dialog);
	}

	private BallRecordTypeDialog(Context context, int theme) {
		super(context, theme);
		LayoutInflater yInflater = getLayoutInflater();
		View yView=yInflater.inflate(R.layout.ball_record_type_dialog, null);
		// Zero padding, unlike the base setContent(View), which uses the px_to_dip_10 dimension.
		setContent(yView, 0);
		
		View xuhaoView = yView.findViewById(R.id.xuhao);
		View pkscoreView = yView.findViewById(R.id.pkscore);
		View putterscoreView = yView.findViewById(R.id.putterscore);
		View groupView = yView.findViewById(R.id.group);
		View saveBtn = yView.findViewById(R.id.saveBtn);
		
		
		saveBtn.setOnClickListener(this);
		xuhaoView.setOnClickListener(this);
		pkscoreView.setOnClickListener(this);
		putterscoreView.setOnClickListener(this);
		groupView.setOnClickListener(this);
		
		iv_xuhao = (AppCompatCheckBox) yView.findViewById(R.id.iv_xuhao);
		ic_pkscore = (AppCompatCheckBox) yView.findViewById(R.id.ic_pkscore);
		ic_putterscore = (AppCompatCheckBox) yView.findViewById(R.id.ic_putterscore);
		ic_group = (AppCompatCheckBox) yView.findViewById(R.id.ic_group);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setGravity(Gravity.CENTER);
		WindowManager wm = this.getWindow().getWindowManager();
		Display d = wm.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = this.getWindow().getAttributes();
		// Centered and 80 pixels narrower than the display.
		p.width = d.getWidth() - 80;
		this.getWindow().setAttributes(p);
		this.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * type[序号是否显示,PK赛显示,推杆赛显示,组别是否显示]
	 */
	public void setTypes(String types) {
		
		// Null or empty input falls back to "0,1,0,1", which shows PK and group and hides serial
		// number and putter.
		if (types == null || "".equals(types)) {
			typeArr = new String[]{"0","1","0","1"};
		} else
			typeArr = types.split(",");			
		
		fillView();
	}
	public void fillView() {
		if ("1".equals(typeArr[0])) {//序号是否显示
			iv_xuhao.setChecked(true);
		} else
			iv_xuhao.setChecked(false);
		
		if ("1".equals(typeArr[1])) {//PK赛显示
			ic_pkscore.setChecked(true);
		} else
			ic_pkscore.setChecked(false);
		
		if ("1".equals(typeArr[2])) {//推杆赛显示
			ic_putterscore.setChecked(true);
		} else
			ic_putterscore.setChecked(false);
		
		if ("1".equals(typeArr[3])) {//组别是否显示
			ic_group.setChecked(true);
		} else
			ic_group.setChecked(false);
	}
}

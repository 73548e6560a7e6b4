/*
 * A numeric keypad dialog that slides up from the bottom and builds a handicap value as text, one
 * key press at a time. The view is inflated and every key is wired to this class in the themed
 * constructor, so setInitValue can be called straight after construction. onClick edits the
 * EditText under a few rules: a lone "0" is replaced by the next digit, at most one decimal point
 * is allowed, and the minus sign toggles at the front. The confirm key hands the raw text to the
 * OnSurePlatformClick listener without closing the dialog.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.evlalin.golf.R;
import com.evlalin.golf.widget.ToastManager;

public class HandicapEditDialog extends CommonDialog implements View.OnClickListener{

	/**
	 * Keypad buttons; each is looked up by its matching id in initViews, and all of them share
	 * this class as their click listener.
	 */
	private Button one,two,three,four,five,six,seven,eight,nine,zero,reduce,
	point,del,sure;

	private Context mContext;

	private EditText mEditText;

	/**
	 * Receives the confirmed text; while it is null the confirm key does nothing at all.
	 */
	private OnSurePlatformClick mListener;

	private HandicapEditDialog(Context context, boolean canCel,
                               DialogInterface.OnCancelListener cancelListener) {
		super(context, canCel, cancelListener);
		mContext = context;
	}
	
	public void setOnPlatformClickListener(OnSurePlatformClick listener){
		mListener = listener;
	}
	
	/**
	 * Overwrites whatever is in the field; the keypad rules below then apply to this text, so an
	 * initial "0" is replaced by the first digit pressed.
	 */
	public void setInitValue(String value){
		mEditText.setText(value);
	}
	
	/**
	 * Every public construction goes through this constructor with the bottom-sheet theme, so the
	 * views exist before any setter is used.
	 */
	private HandicapEditDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		View view = getLayoutInflater().inflate(
				R.layout.view_handicap_edit, null);
		setContent(view, 0);
		initViews(view);
	}

	private void initViews(View view) {
		this.setCancelable(true);
		one = view.findViewById(R.id.one);
		two = view.findViewById(R.id.two);
		three = view.findViewById(R.id.three);
		four = view.findViewById(R.id.four);
		five = view.findViewById(R.id.five);
		six = view.findViewById(R.id.six);
		seven = view.findViewById(R.id.seven);
		eight = view.findViewById(R.id.eight);
		nine = view.findViewById(R.id.nine);
		zero = view.findViewById(R.id.zero);
		reduce = view.findViewById(R.id.reduce);
		point = view.findViewById(R.id.point);
		del = view.findViewById(R.id.del);
		sure = view.findViewById(R.id.sure);
		
		
		
		mEditText = view.findViewById(R.id.mEditText);
		
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		six.setOnClickListener(this);
		seven.setOnClickListener(this);
		eight.setOnClickListener(this);
		nine.setOnClickListener(this);
		zero.setOnClickListener(this);
		reduce.setOnClickListener(this);
		point.setOnClickListener(this);
		del.setOnClickListener(this);
		sure.setOnClickListener(this);

	}

	public HandicapEditDialog(Context context) {
		this(context, R.style.dialog_bottom);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pins the window to the bottom and stretches it to the full display width so the keypad
		// fills the screen horizontally.
		getWindow().setGravity(Gravity.BOTTOM);
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		 p.width =d.getWidth();
		 getWindow().setAttributes(p);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.one:
			// A field holding exactly "0" gets the digit in place of the zero rather than after
			// it, so "0" then "1" gives "1", not "01"; any other text, including empty, has the
			// digit appended.
			if(!mEditText.getText().toString().equals("0")){
				mEditText.getText().append("1");
			}else{
				mEditText.setText("1");
			}
			break;
		case R.id.two:
			if(!mEditText.getText().toString().equals("0")){
				mEditText.getText().append("2");
			}else{
				mEditText.setText("2");
			}
			break;
		case R.id.three:
			if(!mEditText.getText().toString().equals("0")){
				mEditText.getText().append("3");
			}else{
				mEditText.setText("3");
			}
			break;
		case R.id.four:
			if(!mEditText.getText().toString().equals("0")){
				mEditText.getText().append("4");
			}else{
				mEditText.setText("4");
			}
			break;
		case R.id.five:
			if(!mEditText.getText().toString().equals("0")){
				mEditText.getText().append("5");
			}else{
				mEditText.setText("5");
			}
			break;
		case R.id.six:
			if(!mEditText.getText().toString().equals("0")){
				mEditText.getText().append("6");
			}else{
				mEditText.setText("6");
			}
			break;
		case R.id.seven:
			if(!mEditText.getText().toString().equals("0")){
				mEditText.getText().append("7");
			}else{
				mEditText.setText("7");
			}
			break;
		case R.id.eight:
			if(!mEditText.getText().toString().equals("0")){
				mEditText.getText().append("8");
			}else{
				mEditText.setText("8");
			}
			break;
		case R.id.nine:
			if(!mEditText.getText().toString().equals("0")){
				mEditText.getText().append("9");
			}else{
				mEditText.setText("9");
			}
			break;
		case R.id.zero:
			// Zero is dropped only when the field is exactly "0", which stops "00"; "0." or "-"
			// still accept it.
			if(!mEditText.getText().toString().equals("0")){
				mEditText.getText().append("0");
			}
			break;
		case R.id.reduce:
			// Toggles the sign: "12" becomes "-12" and "-12" becomes "12". Removing the sign with
			// substring(1) works because this key is the only place a minus is added, and it
			// always goes at the front. An empty field gets a bare "-".
			if(!TextUtils.isEmpty(mEditText.getText())){
				if(!mEditText.getText().toString().contains("-")){
					mEditText.setText("-" + mEditText.getText().toString());
				}else{
					mEditText.setText(mEditText.getText().toString().substring(1, mEditText.getText().toString().length()));
				}
			}else{
				mEditText.getText().append("-");
			}
			break;
		case R.id.point:
			// An empty field becomes "0." so the value never starts with a point; once a point is
			// present, later presses are ignored.
			if(!TextUtils.isEmpty(mEditText.getText())){
				if(!mEditText.getText().toString().contains(".")){
					mEditText.getText().append(".");
				}
			}else{
				mEditText.setText("0.");
			}
			
			break;
		case R.id.del:
			if(!TextUtils.isEmpty(mEditText.getText())){
				// Removes the last character and does nothing when the field is empty, so the
				// substring end never goes below zero.
				mEditText.setText(mEditText.getText().toString().substring(0, mEditText.getText().toString().length() - 1));
			}
			break;
		case R.id.sure:
			if(mListener != null){
				// Only emptiness is checked, so partial entries such as "-" or "5." reach the
				// listener unchanged; an empty field shows a long toast instead.
				if(!TextUtils.isEmpty(mEditText.getText())){
					mListener.onPlatformClick(mEditText.getText().toString());
				}else{
					ToastManager.showToastInLongBottom(mContext, "请输入差点");
				}
			}
			break;
		

		}
	}

	public interface OnSurePlatformClick{
		void onPlatformClick(String value);
	}
}

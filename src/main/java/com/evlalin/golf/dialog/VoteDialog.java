/*
 * Bottom-sheet dialog for starting a vote. It inflates its layout in the constructor, handles
 * every tappable view in one onClick, and passes taps on the initiator, group and end-time fields
 * to optional callbacks that the host registers. The host pushes display text in through the two
 * setContentValue overloads and reads the user's choices back through getContentValue, getVoteType
 * and getDeduct. The two type tabs switch voteType between 1 and 0 and swap which section is
 * visible: type 1 shows the initiator row and hides the deduction area, and type 0 does the
 * reverse.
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
import android.widget.EditText;
import android.widget.TextView;

import com.evlalin.golf.R;

public class VoteDialog extends CommonDialog implements View.OnClickListener{

	private OnSelectInitatorClick mListener;
	private OnSelectGroupClick nListener;
	private OnVoteEndTimeClick vListener;
	private TextView vote_initator;
	private TextView vote_group;
	private TextView voteType1;
	private TextView voteType2;
	private View vote_initator_view;
	private View vote_group_view;
	private TextView curtime;
	private Context context;
	/**
	 * Only the two type tabs change this, and only to 1 or 0.
	 */
	private int voteType = 1;
	private View deductarea;
	private TextView deduct;
	
	private VoteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public interface OnSelectInitatorClick{
		void selectVoteInitator();
	}
	
	public interface OnSelectGroupClick{
		void selectVoteGroup();
	}
	
	public interface OnVoteEndTimeClick{
		void voteEndTime();
	}
	
	public void setOnSelectInitatorClick(OnSelectInitatorClick listener){
		mListener = listener;
	}
	
	public void setOnSelectGroupClick(OnSelectGroupClick listener){
		nListener = listener;
	}
	
	public void setOnVoteEndTimeClick(OnVoteEndTimeClick listener){
		vListener = listener;
	}
	
	/**
	 * A null argument leaves that field's current text unchanged. The initiator's compound
	 * drawables are cleared when no initiator listener is registered at the time of this call, so
	 * call setOnSelectInitatorClick first; a listener added later does not bring the drawables
	 * back.
	 */
	public void setContentValue(String initator, String endTime){
		if(initator!=null){
			vote_initator.setText(initator);
		}
		if(endTime!=null){
			curtime.setText(endTime);
		}
		if(mListener==null){
			vote_initator.setCompoundDrawables(null, null, null, null);
		}
	}
	public void setContentValue(String groupName){
		if(groupName!=null){
			vote_group.setText(groupName);
		}
	}

	/**
	 * Returns whatever the group field shows at the moment, whether it came from
	 * setContentValue(String) or from the layout.
	 */
	public String getContentValue(){
		return vote_group.getText().toString();
	}
	
	public VoteDialog(Context context) {
		this(context,R.style.dialog_bottom);
	}

	/**
	 * Every view field is assigned here, so the setters and getters can be used before the dialog
	 * is shown.
	 */
	private VoteDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		View conentview = getLayoutInflater().inflate(R.layout.start_vote_dialog_layout3, null);
		vote_initator_view = conentview.findViewById(R.id.vote_initator_view);
		vote_group_view = conentview.findViewById(R.id.vote_group_view);
		vote_initator = (TextView) conentview.findViewById(R.id.vote_initator);
		vote_group = (TextView) conentview.findViewById(R.id.vote_group);
		vote_initator.setOnClickListener(this);
		vote_group.setOnClickListener(this);
		
		voteType1 = (TextView) conentview.findViewById(R.id.voteType1);
		voteType2 = (TextView) conentview.findViewById(R.id.voteType2);
		voteType1.setOnClickListener(this);
		voteType2.setOnClickListener(this);
		
		curtime = (TextView) conentview.findViewById(R.id.curtime);
		curtime.setOnClickListener(this);
		
		deductarea = conentview.findViewById(R.id.deductarea);
		deduct = (EditText) conentview.findViewById(R.id.deduct);
		setContent(conentview,0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs when the dialog is first created. It anchors the window to the bottom edge and
		// stretches it to the full display width.
		getWindow().setGravity(Gravity.BOTTOM);
		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用 
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值 
		p.width = d.getWidth(); // 宽度设置为屏幕 
		getWindow().setAttributes(p); // 设置生效
	}

	@Override
	public void onClick(View v) {
		// Taps on the end time, initiator and group fields are forwarded only when the matching
		// listener is set; otherwise they do nothing.
		switch (v.getId()) {
		case R.id.curtime:
			if(vListener!=null){
				vListener.voteEndTime();
			}
			break;
		case R.id.vote_initator:
			if(mListener!=null){
				mListener.selectVoteInitator();
			}
			break;
		case R.id.vote_group:
			if(nListener!=null){
				nListener.selectVoteGroup();
			}
			break;
		// Type 1 turns the first tab green with white text, resets the second tab to black, and
		// shows the initiator row instead of the deduction input.
		case R.id.voteType1:
			voteType = 1;
			voteType2.setBackground(null);
			voteType2.setTextColor(context.getResources().getColor(R.color.black));
			voteType1.setBackgroundResource(R.drawable.green_btn_corner_normal_noshap);
			voteType1.setTextColor(context.getResources().getColor(R.color.white));
			vote_initator_view.setVisibility(View.VISIBLE);
			deductarea.setVisibility(View.GONE);
			break;
		// Type 0 mirrors the type 1 branch: the second tab is highlighted, the initiator row is
		// hidden and the deduction area is shown.
		case R.id.voteType2:
			voteType = 0;
			voteType1.setBackground(null);
			voteType1.setTextColor(context.getResources().getColor(R.color.black));
			voteType2.setBackgroundResource(R.drawable.green_btn_corner_normal_noshap);
			voteType2.setTextColor(context.getResources().getColor(R.color.white));
			vote_initator_view.setVisibility(View.GONE);
			deductarea.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	public int getVoteType() {
		return voteType;
	}
	
	/**
	 * An empty field is written back as "0", so a blank entry returns 0 and the field then shows
	 * 0. Text that is not a whole number makes Integer.parseInt throw NumberFormatException.
	 */
	public int getDeduct(){
		if(TextUtils.isEmpty(deduct.getText())){
			deduct.setText("0");
		}
		return Integer.parseInt(deduct.getText().toString());
	}
}

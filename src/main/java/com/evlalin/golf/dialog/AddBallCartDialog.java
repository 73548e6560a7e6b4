/*
 * Dialog that asks for a ball cart's number and type and hands the result to a listener. The type
 * is picked from a second CommonDialog that lists the carts supplied through beanDialog, so that
 * list should be set before the type field is tapped. Confirm checks both fields, builds a
 * BallCartBean from the entered number and the chosen type name, calls onAddTourist if a listener
 * is set, and then closes. Cancel, the back key or a tap outside only close the dialog.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.BallCartBean;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class AddBallCartDialog extends CommonDialog {
	private ArrayList<BallCartBean> mballCartList;
	private EditText qc_NO;// 球车号
	private TextView qc_type;// 球车类型
	private LinearLayout mLayout;
	private TextView confirm;
	private TextView cancel;
	
	private OnAddCartListener mListener;

	public interface OnAddCartListener {
		public void onAddTourist(BallCartBean ballCart);
	}

	public void setAddTouristListener(OnAddCartListener listener) {
		this.mListener = listener;
	}

	public AddBallCartDialog(final Context context) {
		this(context, R.style.dialogStyle);
	}

	public AddBallCartDialog(final Context context, int theme) {
		super(context, theme);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		// The layout is inflated with no parent and becomes the dialog's content only at the end
		// of this constructor.
		View view = getLayoutInflater().inflate(R.layout.dialog_ball_cart, null);
		qc_NO = (EditText) view.findViewById(R.id.qc_NO);
		qc_type = (TextView) view.findViewById(R.id.qc_type);
		confirm = (TextView) view.findViewById(R.id.tourist_confirm);
		cancel = (TextView) view.findViewById(R.id.tourist_cancel);
		
		qc_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final CommonDialog dialog = new CommonDialog(context);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setTitle("选择球车类型");

				dialog.setItemsWithoutChk(mballCartList,
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Only the picked cart's name is copied into qc_type; confirm
								// later reads that text back as the type, so no other field of the
								// chosen bean is carried over.
								BallCartBean bcb = (BallCartBean) parent
										.getItemAtPosition(position);
								String name = String.valueOf(bcb.getName());
								qc_type.setText(name);
								dialog.dismiss();
							}
						});
				dialog.setNegativeButton("取消", null);
				dialog.show();
			}
		});
		
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<BallCartBean> list = new  ArrayList<BallCartBean>();
				
				BallCartBean mballCart=new BallCartBean();
				// An empty cart number or an empty type stops here with a short toast and keeps
				// the dialog open.
				if (qc_NO.getText().toString().equals("")) {
					ToastManager.showToastInShortBottom(context, "请填写球车号");
					return;
				}
				if (qc_type.getText().toString().equals("")) {
					ToastManager.showToastInShortBottom(context, "请选择球车类型");
					return;
				}
				mballCart.setCartNo(qc_NO.getText().toString());
				mballCart.setName(qc_type.getText().toString());
				if (mListener != null) {
					mListener.onAddTourist(mballCart);
				}
				dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		setContentView(view);
	}

	/**
	 * This constructor only passes the cancel settings to the base class and sets up no layout or
	 * listeners.
	 */
	protected AddBallCartDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * The width change applies to the window's current attributes after the base setup, so a
	 * 1080-pixel-wide display gives a 1020-pixel dialog, and the height is left as it was.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth() - 60; // 宽度设置为屏幕宽度减60
		getWindow().setAttributes(p);
	}
	
	/**
	 * The field keeps the caller's list object itself; the type picker reads it each time it
	 * opens.
	 */
	public void beanDialog(ArrayList<BallCartBean> mballCartList1) {
		this.mballCartList = mballCartList1;
		
	}
}

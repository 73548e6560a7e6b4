/*
 * Base dialog that inflates one shared frame holding a header, a subheader, dividers, a content
 * container and positive and negative buttons, and places caller content inside that container.
 * Every constructor runs init, which must finish before any setter because each setter writes to
 * the views it looks up. setItems, setMessage and setContentView all go through setContent, which
 * empties the container first, so only the content from the last call stays. Header, subheader and
 * buttons are shown or hidden by their setters according to whether the given text is empty.
 */
package com.evlalin.golf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlalin.golf.R;

import java.util.ArrayList;
import java.util.List;

public class CommonDialog extends Dialog {

	protected View content;
	protected TextView headerVw;
	protected TextView subHeaderVw;
	protected View buttonDivider;
	protected View headerDivider;
	protected View buttonBarDivider;
	protected FrameLayout container;
	protected Button positiveBt;
	protected Button negativeBt;
	/**
	 * Fallback used by both button setters when they get a null listener; it only dismisses.
	 */
	protected DialogInterface.OnClickListener dismissClick = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
	/**
	 * Default padding in pixels for setContent(View) and for message text, read from a dimension
	 * resource when the dialog is built.
	 */
	private final int contentPadding = (int) getContext().getResources().getDimension(R.dimen.px_to_dip_10);

	public DialogInterface.OnClickListener listener;

	public CommonDialog(Context context) {
		this(context, R.style.common_dialog);
	}

	protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	public CommonDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	protected void init(Context context) {
		// Not cancelable by default; subclasses that allow back-key dismissal call
		// setCancelable(true) after this.
		this.setCancelable(false);
		content = LayoutInflater.from(context).inflate(R.layout.v2_dialog_common, null);
		headerVw = (TextView) content.findViewById(R.id.dialog_header);
		subHeaderVw = (TextView) content.findViewById(R.id.dialog_sub_header);
		headerDivider = content.findViewById(R.id.header_divider);
		container = (FrameLayout) content.findViewById(R.id.content_container);
		buttonDivider = content.findViewById(R.id.button_divder);
		buttonBarDivider = content.findViewById(R.id.button_bar_divider);
		positiveBt = (Button) content.findViewById(R.id.positive_bt);
		negativeBt = (Button) content.findViewById(R.id.negative_bt);
		// super is called because this class's own setContentView override would put the frame
		// inside its own container.
		super.setContentView(content);

	}

	public TextView getTitleTextView(){
		return headerVw;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = this.getWindow().getWindowManager();
		Display d = wm.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = this.getWindow().getAttributes();
		p.width = d.getWidth() - 60;
		this.getWindow().setAttributes(p);
	}

	public void setContent(View contentView) {
		setContent(contentView, contentPadding);
	}

	public void setContent(View contentView, int padding) {
		container.removeAllViews();
		// The same padding goes on all four sides of the container, and each call overwrites the
		// previous value.
		container.setPadding(padding, padding, padding, padding);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		container.addView(contentView, lp);
	}

	// Places the view inside the content container rather than replacing the dialog layout
	@Override
	public void setContentView(View contentView) {
		// Padding of 2 pixels, which is what subclasses get when they pass their inflated layout
		// here.
		setContent(contentView, 2);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// The two-argument form always throws an Error; callers use setContent or the one-argument
		// setContentView.
		throw new Error("Dialog: User setContent (View view) instead!");
	}

	public void setItems(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
		ListView lv = new ListView(content.getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lv.setLayoutParams(lp);
		// No dividers and zero padding, so the list fills the container edge to edge.
		lv.setDivider(null);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(listener);
		setContent(lv, 0);
	}

	public void setItems(ArrayList<?> list, AdapterView.OnItemClickListener listener) {
		ListView lv = new ListView(content.getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lv.setLayoutParams(lp);

		DialogAdapter dalogAdapter = new DialogAdapter(list);
		lv.setAdapter(dalogAdapter);
		lv.setDivider(null);
		lv.setOnItemClickListener(listener);
		setContent(lv, 0);
	}

	public void setItemsWithoutChk(List<?> list, AdapterView.OnItemClickListener listener) {
		ListView lv = new ListView(content.getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lv.setLayoutParams(lp);

		// The list is copied into a new ArrayList, so later changes to the caller's list are not
		// seen by the adapter; the adapter's check marks are then switched off.
		DialogAdapter dalogAdapter = new DialogAdapter(new ArrayList<>(list));
		dalogAdapter.setShowChk(false);
		lv.setDivider(null);
		lv.setAdapter(dalogAdapter);
		lv.setOnItemClickListener(listener);
		setContent(lv, 0);
	}

	public void setMessage(int messageId) {
		setMessage(getContext().getResources().getString(messageId));
	}

	public void setMessage(Spanned span) {
		ScrollView vw = new ScrollView(getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		vw.setLayoutParams(lp);

		TextView tvw = new TextView(getContext());

		FrameLayout.LayoutParams valParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tvw.setLayoutParams(valParam);
		tvw.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
		// Line height is 1.3 times normal, with no extra fixed spacing.
		tvw.setLineSpacing(0, (float) 1.3);
		tvw.setText(span);
		tvw.setTextColor(getContext().getResources().getColor(R.color.black));
		vw.addView(tvw, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContent(vw, 0);
	}

	public void setMessage(String msg) {
		// The string is parsed as HTML, so tags such as <br> are rendered and a literal < or &
		// must be escaped.
		setMessage(Html.fromHtml(msg));
	}

	public void setNegativeButton(int msgId, DialogInterface.OnClickListener listener) {
		setNegativeButton(getContext().getString(msgId), listener);
	}

	public void setNegativeButton(final String title, final DialogInterface.OnClickListener listener) {
		if (!TextUtils.isEmpty(title)) {
			negativeBt.setText(title);
			negativeBt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Both buttons report which as 0, so a listener shared by the two cannot tell
					// them apart by that argument.
					if (listener != null)
						listener.onClick(CommonDialog.this, 0);
					else
						dismissClick.onClick(CommonDialog.this, 0);
				}
			});
			negativeBt.setVisibility(View.VISIBLE);
			// The divider between buttons is turned on only when the other button is already
			// visible, and an empty title hides both this button and the divider.
			if (positiveBt.getVisibility() == View.VISIBLE)
				buttonDivider.setVisibility(View.VISIBLE);

		} else {
			negativeBt.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}

	}

	public void setButtonBarDividerShow(boolean isShow) {
		if (isShow)
			buttonBarDivider.setVisibility(View.VISIBLE);
		else
			buttonBarDivider.setVisibility(View.GONE);
	}

	public void setPositiveButton(int msgId, DialogInterface.OnClickListener listener) {
		setPositiveButton(getContext().getString(msgId), listener);
	}

	public void setPositiveButton(final String title, final DialogInterface.OnClickListener listener) {
		if (!TextUtils.isEmpty(title)) {
			positiveBt.setText(title);
			positiveBt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (listener != null)
						listener.onClick(CommonDialog.this, 0);
					else
						dismissClick.onClick(CommonDialog.this, 0);
				}
			});
			positiveBt.setVisibility(View.VISIBLE);
			if (negativeBt.getVisibility() == View.VISIBLE)
				buttonDivider.setVisibility(View.VISIBLE);

		} else {
			positiveBt.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}
	}

	public void setSubTitle(int subTitleId) {
		setSubTitle(getContext().getResources().getString(subTitleId));
	}

	public void setSubTitle(CharSequence subTitle) {
		// A null or empty subtitle hides the subheader rather than showing a blank line.
		if (subTitle != null && subTitle.length() > 0) {
			subHeaderVw.setText(subTitle);
			subHeaderVw.setVisibility(View.VISIBLE);
		} else {
			subHeaderVw.setVisibility(View.GONE);

		}
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getContext().getResources().getString(titleId));
	}

	@Override
	public void setTitle(CharSequence title) {
		if (title != null && title.length() > 0) {
			headerVw.setText(title);
			headerVw.setVisibility(View.VISIBLE);
			headerDivider.setVisibility(View.VISIBLE);
		} else {
			headerVw.setVisibility(View.GONE);
			headerDivider.setVisibility(View.GONE);
		}

	}

}

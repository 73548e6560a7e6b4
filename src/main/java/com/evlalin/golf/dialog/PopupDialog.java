/*
 * Wraps a PopupWindow anchored below a view and supports two show modes. show() spans the full
 * width and dims the host activity to 0.8 alpha; the onDismiss callback restores the alpha.
 * show(x, y) wraps its content at an offset without dimming, and replaces that dismiss callback
 * with one that reports the visibility change to OnShowOrHideListener.
 */
package com.evlalin.golf.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupDialog implements PopupWindow.OnDismissListener {

	private PopupWindow mPopupWindow;

	private View v;

	private Activity mActivity;
	
	private View popupView;

	private OnShowOrHideListener listener;

	public PopupDialog(Activity context,View v,View popupView) {
		this.v = v;
		mActivity = context;
		this.popupView = popupView;
	}

	public void show(){
		// A new PopupWindow is made on every call; the last argument makes it focusable, so the
		// back key and touch input reach it.
		mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOnDismissListener(this);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// An empty bitmap drawable gives the popup a background, so outside touches can dismiss it
		// without anything being drawn.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));
		//背景颜色
		backgroundAlpha(0.8f);
		mPopupWindow.showAsDropDown(v);
	}
	
	
	public void show(int x,int y){
		mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOnDismissListener(this);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));
		mPopupWindow.showAsDropDown(v, x, y);
		// This replaces the listener set a few lines up, so onDismiss does not run here; that is
		// harmless because this mode never dims the activity.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if(listener != null){
					listener.action(false);
				}
			}
		});
		if(listener != null){
			listener.action(true);
		}
		
	}

	/**
	 * Does nothing if neither show method has been called yet.
	 */
	public void hide(){
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Changes the alpha of the whole host window, from 0.0 for invisible to 1.0 for opaque, so it
	 * fades everything behind the popup.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		mActivity.getWindow().setAttributes(lp);
	}

	@Override
	public void onDismiss() {
		backgroundAlpha(1f);
	}
	
	public void setOnShowOrHideListener(OnShowOrHideListener listener){
		this.listener = listener;
	}
	
	
	public interface OnShowOrHideListener{
		void action(boolean flag);
	}
	

}

/*
 * Holds one item of a popup list: a title and an optional icon, given directly or looked up from
 * resources through a Context.
 */
package com.quarevia.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹出框内部的item项
 */
public class ActionItem {
    public Drawable mDrawable;
    public CharSequence mTitle;

    public ActionItem(Drawable drawable, CharSequence title) {
        mDrawable = drawable;
        mTitle = title;
    }
    public ActionItem(CharSequence title) {
    	 // mDrawable is null for title-only items, so any reader of it must allow for a missing
    	 // icon.
    	 mDrawable = null;
         mTitle = title;
    }

    public ActionItem(Context context, CharSequence title, int resId) {
        mTitle = title;
        mDrawable = context.getResources().getDrawable(resId);
    }

    public ActionItem(Context context, int titleId, int resId) {
        mTitle = context.getResources().getText(titleId);
        mDrawable = context.getResources().getDrawable(resId);
    }

	public void setItemTv(CharSequence mTitle) {
		this.mTitle = mTitle;
	}
}

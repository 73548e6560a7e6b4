/*
 * Adds nothing to ChangeHoleIndexAdapter; it only passes the context and column count through.
 */
package com.evlalin.golf.adapter;

import android.content.Context;

/**
 * 调整球洞顺序页的球洞格子，显示同 ChangeHoleIndexAdapter。
 */
public class ChangeHoleIndexNewAdapter extends ChangeHoleIndexAdapter {

    public ChangeHoleIndexNewAdapter(Context context, int columnCount) {
        super(context, columnCount);
    }
}

package com.evlalin.golf.adapter;

import android.content.Context;

/**
 * 跳洞处理的可拖动球洞格子，显示与ChangeHoleIndexAdapter相同
 */
public class ChangeHoleIndexNewAdapter extends ChangeHoleIndexAdapter {

    public ChangeHoleIndexNewAdapter(Context context, int columnCount) {
        super(context, columnCount);
    }
}

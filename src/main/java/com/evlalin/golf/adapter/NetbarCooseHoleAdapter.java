/*
 * Reuses ChangeHoleIndexAdapter unchanged, passing the context and column count straight to it.
 */
package com.evlalin.golf.adapter;

import android.content.Context;

/**
 * 选洞竞猜的球洞格子：选中的洞（状态 99）高亮，显示同 ChangeHoleIndexAdapter。
 */
public class NetbarCooseHoleAdapter extends ChangeHoleIndexAdapter {

    public NetbarCooseHoleAdapter(Context context, int columnCount) {
        super(context, columnCount);
    }
}

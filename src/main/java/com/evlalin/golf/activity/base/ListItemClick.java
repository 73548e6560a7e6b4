/*
 * Callback contract for list item clicks, passing two views, the item position and a button id.
 */
package com.evlalin.golf.activity.base;

import android.view.View;

/**
 * 自定义接口，处理点击事件
 */
public interface ListItemClick {
    void onClick(View v,View view, int position,int btnId);
}

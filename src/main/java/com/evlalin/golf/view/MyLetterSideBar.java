/*
 * Only passes the XML constructor through to SideBar; all drawing and touch handling come from
 * SideBar.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evlalin.golf.view.sortlist.SideBar;

/**
 * The letter side bar of the friend and contact lists; the screens show the letter themselves.
 */
public class MyLetterSideBar extends SideBar {

    public MyLetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

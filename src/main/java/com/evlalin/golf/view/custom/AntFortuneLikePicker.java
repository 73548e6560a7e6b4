/*
 * Full-width bottom-sheet linkage picker with fixed colours, labels and wheel styling, titled with
 * the given string and fed by the given LinkageProvider.
 */
package com.evlalin.golf.view.custom;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;

import com.github.gzuliyujiang.dialog.DialogConfig;
import com.github.gzuliyujiang.wheelpicker.LinkagePicker;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.evlalin.golf.R;

/**
 * 蚂蚁财富风格仿真
 *
 */
public class AntFortuneLikePicker extends LinkagePicker {
    private LinkageProvider provider;

    private int lastDialogStyle;

    private String title;

    public AntFortuneLikePicker(Activity activity, String title, LinkageProvider provider) {
        super(activity, R.style.DialogTheme_Sheet);

        this.provider = provider;
        this.title = title;

    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // DialogConfig's style is global, so the previous value is saved here and restored in
        // onDismiss. Style 0 therefore applies only while this picker is open.
        lastDialogStyle = DialogConfig.getDialogStyle();
        DialogConfig.setDialogStyle(0);
        // Spans the full screen width in pixels and is anchored to the bottom.
        setWidth(activity.getResources().getDisplayMetrics().widthPixels);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogConfig.setDialogStyle(lastDialogStyle);
    }

    @Override
    protected void initData() {
        super.initData();
        setBackgroundColor(0xFFFFFFFF);
        cancelView.setText("取消");
        cancelView.setTextSize(16);
        cancelView.setTextColor(0xFF0081FF);
        okView.setTextColor(0xFF0081FF);
        okView.setText("确定");
        okView.setTextSize(16);
        titleView.setTextColor(0xFF333333);
        titleView.setText(title);
        titleView.setTextSize(16);
        wheelLayout.setData(provider);
        wheelLayout.setAtmosphericEnabled(true);
        // Seven rows are visible; the wheel does not wrap, is drawn flat, and has its curtain
        // turned off.
        wheelLayout.setVisibleItemCount(7);
        wheelLayout.setCyclicEnabled(false);
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(0xFFdddddd);
        // The indicator line is 1dp converted to pixels, for example 3px at density 3.
        wheelLayout.setIndicatorSize((int) (contentView.getResources().getDisplayMetrics().density * 1));
        wheelLayout.setTextColor(0xFF999999);
        wheelLayout.setSelectedTextColor(0xFF333333);
        wheelLayout.setCurtainEnabled(false);
        wheelLayout.setCurvedEnabled(false);
    }


}

/*
 * Builds a scrollable dialog that lists course facilities, one row per string, entirely in code.
 * Each string is split at the bar into a name and an optional icon address. The rows stack in a
 * vertical layout inside a scroll view, so a long list stays reachable.
 */
package com.evlalin.golf.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * 球场设施：每项“名称|图标地址”显示为图标加名称。
 */
public class CourseAreaDialog extends Dialog {

    public CourseAreaDialog(Activity activity, List<String> settings) {
        super(activity);
        setTitle("球场设施");
        setCanceledOnTouchOutside(true);
        // Base spacing of 12 dp in px. The icon side is three times this, and each row gets half
        // of it above and below.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        for (String setting : settings) {
            // The bar is escaped because split takes a regex. "A|B" gives [A, B], while "A" gives
            // [A] and leaves the icon without an address.
            String[] nameUrl = setting.split("\\|");
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, padding / 2, 0, padding / 2);
            SimpleImageView icon = new SimpleImageView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(padding * 3, padding * 3);
            lp.rightMargin = padding;
            icon.setLayoutParams(lp);
            if (nameUrl.length > 1) {
                icon.setUrl(nameUrl[1]);
            }
            row.addView(icon);
            TextView name = new TextView(activity);
            name.setText(nameUrl[0]);
            row.addView(name);
            content.addView(row);
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(content);
        setContentView(scrollView);
    }
}

/*
 * Rewrites a TextView's text so that each web address becomes a ClickableSpan that opens
 * CommonBrowserActivity with the address in the "url" extra.
 */
package com.evlalin.golf.util;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.evlalin.golf.activity.sub.CommonBrowserActivity;

/**
 * 把文本里的网址变成可点击的链接，点击在应用内浏览器打开
 */
public class LinkifySpannableUtils {

    private static LinkifySpannableUtils instance;

    public static synchronized LinkifySpannableUtils getInstance() {
        if (instance == null) {
            instance = new LinkifySpannableUtils();
        }
        return instance;
    }

    public void setSpan(final Context context, TextView textView) {
        SpannableString spannable = new SpannableString(textView.getText());
        // addLinks returns false when no address is found, and the TextView is then left
        // untouched.
        if (!Linkify.addLinks(spannable, Linkify.WEB_URLS)) {
            return;
        }
        for (final URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            // The URLSpan is removed before the ClickableSpan takes its range, so a click runs
            // only the in-app handler.
            spannable.removeSpan(urlSpan);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // No new-task flag is added, so the context passed in should be an Activity.
                    Intent intent = new Intent(context, CommonBrowserActivity.class);
                    intent.putExtra("url", urlSpan.getURL());
                    context.startActivity(intent);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // LinkMovementMethod is what lets the spans receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

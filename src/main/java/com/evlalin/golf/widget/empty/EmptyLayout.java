/*
 * Builds its own image, progress bar and text at construction and starts hidden. setErrorType is
 * the one place that switches which of them show, and dismiss goes through it with HIDE_LAYOUT. A
 * tap reaches the listener from setOnLayoutClickListener only when the current state allows a
 * retry.
 */
package com.evlalin.golf.widget.empty;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands in for a list while it has nothing to show: loading, no data (picture and text set by
 * the screen) or an error that a tap retries. setErrorType takes the state, or a server reply
 * code: 0 hides it, 2 is loading, 3 and 4 ("no data") show the no-data picture and text, any
 * other code is an error.
 */
public class EmptyLayout extends LinearLayout {

    public static final int HIDE_LAYOUT = 0;
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA_ENABLE_CLICK = 3;
    public static final int NODATA = 4;

    private static final String ERROR_MESSAGE = "加载失败，点击重试";
    private static final String NO_DATA_MESSAGE = "暂无数据";

    private final ImageView img;
    private final ProgressBar progress;
    private final TextView tv;
    private int errorState = HIDE_LAYOUT;
    /**
     * Drawable resource id of the no-data picture; 0, the default, keeps the picture hidden.
     */
    private int noDataImg;
    private String noDataContent = NO_DATA_MESSAGE;
    private OnClickListener layoutClickListener;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        img = new ImageView(context);
        progress = new ProgressBar(context);
        tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(img, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This filter is the view's own click listener, so a later setOnClickListener call would
        // replace it. Taps pass in the error states and in NODATA_ENABLE_CLICK, but not while
        // loading or in NODATA.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorState != NETWORK_LOADING && errorState != NODATA && layoutClickListener != null) {
                    layoutClickListener.onClick(v);
                }
            }
        });
        setVisibility(GONE);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.layoutClickListener = listener;
    }

    public int getErrorState() {
        return errorState;
    }

    public void setErrorType(int type) {
        errorState = type;
        // Example: type 3 shows the layout, hides the progress bar, shows the picture if one is
        // set and shows noDataContent. Type 2 shows only the progress bar. Type 1, or a code such
        // as 5, shows only the error text.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        progress.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        // Both no-data codes share the picture and text; they differ only in whether a tap reaches
        // the listener.
        boolean noData = type == NODATA || type == NODATA_ENABLE_CLICK;
        img.setVisibility(noData && noDataImg != 0 ? VISIBLE : GONE);
        if (noData && noDataImg != 0) {
            img.setImageResource(noDataImg);
        }
        tv.setVisibility(type == NETWORK_LOADING ? GONE : VISIBLE);
        // The text is set even when it is hidden, and it replaces any text given to
        // setErrorMessage.
        tv.setText(noData ? noDataContent : ERROR_MESSAGE);
    }

    public void dismiss() {
        setErrorType(HIDE_LAYOUT);
    }

    public void setNoDataImg(int resId) {
        this.noDataImg = resId;
    }

    /** The no-data text used from the next no-data state on; setTvNoDataContent shows it now. */
    public void setNoDataContent(String content) {
        this.noDataContent = content;
    }

    public void setTvNoDataContent() {
        tv.setText(noDataContent);
    }

    public void setErrorMessage(String message) {
        // The message stays until the next setErrorType call rewrites the text.
        tv.setText(message);
    }

    public void setErrorMessageColor(int color) {
        tv.setTextColor(color);
    }

    public void setTextGravity(int gravity) {
        tv.setGravity(gravity);
    }

    /** Padding around the text, in dp when isDp, else in px. */
    public void setTextPadding(int left, int top, int right, int bottom, boolean isDp) {
        // Example: 8 at density 1.5 gives 12px; the cast drops any fraction.
        float scale = isDp ? getResources().getDisplayMetrics().density : 1;
        tv.setPadding((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));
    }

    public void setTvSize(int sp) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }
}

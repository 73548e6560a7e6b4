/*
 * Adds swipe-to-reveal delete to an existing item view. The view is wrapped in place inside a
 * RelativeLayout that holds a horizontal row, so the row can be widened and shifted left to expose
 * a delete button next to the content. One touch listener is set on the wrapper and on any views
 * passed to addTuchAbleView; it hides the button on each press and shows it when the release lands
 * more than 20 pixels left of the press. Clicking the button asks the listener for approval, puts
 * the original view back where the wrapper was, and then reports the deletion.
 */
package com.evlalin.golf.util;

import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Each instance serves one item view; its width caches and animations are built on first use and
 * then reused.
 */
public class ItemViewDeleteHelper {

    View contentView;
    RelativeLayout wrapperLayout;
    ViewGroup parent;
    LinearLayout rowLayout;
    private TextView deleteButton;
    private Animation animationRight;
    private Animation animationLeft;
    RelativeLayout.LayoutParams paramsLeft;
    RelativeLayout.LayoutParams paramsRight;
    OnItemViewDeleteListener listener;
    Object data;

    /**
     * Views disabled by unableView, so that resetContentView can re-enable them before a delete
     * goes ahead.
     */
    ArrayList<View> unabledViews = new ArrayList<>();
    /**
     * Extra views registered through addTuchAbleView; each one feeds the same touch listener, so
     * their event X values are in that view's own coordinates.
     */
    ArrayList<View> touchViews = new ArrayList<>();
    /**
     * Set on ACTION_DOWN; upX starts equal to it and changes only on ACTION_UP, so their
     * difference is zero for every event between press and release.
     */
    private float downX;
    private float upX;

    /**
     * Visible width of the content view, measured on the first press; zero means it has not been
     * measured yet.
     */
    private float contentView_width = 0;
    /**
     * Measured width of the delete button, cached the first time the button is shown.
     */
    private float button_width = 0;
    /**
     * Set on each press: false when the row already held the button, so that gesture only hides
     * the button and cannot reopen it.
     */
    boolean canShowDelete = true;

    /**
     * onBeforeItemViewDelete can veto a delete by returning false; onItemViewDelete runs after the
     * view is back in its parent.
     */
    public interface OnItemViewDeleteListener {
        public void onItemViewDelete(View view, Object object);
        public boolean onBeforeItemViewDelete(View view, Object object);
    }

    /**
     * The content view must already be attached to a ViewGroup parent, because it is swapped out
     * of that parent at once; object is handed back unchanged in both listener callbacks.
     */
    public ItemViewDeleteHelper(View contentView, Object object, OnItemViewDeleteListener listener) {
        attachItemView(contentView);
        this.data = object;
        this.listener = listener;
    }

    private void attachItemView(View contentView) {
        // The button is created once per helper and reused across every hide and show.
        if (deleteButton == null) {
            deleteButton = new Button(contentView.getContext());
            deleteButton.setText("删除");
            deleteButton.setTextColor(Color.WHITE);
            deleteButton.setBackgroundColor(Color.RED);
            deleteButton.setPadding(0, 0, 0, 0);
            deleteButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.contentView = contentView;
        wrapperLayout = new RelativeLayout(this.contentView.getContext());
        wrapperLayout.setClickable(true);
        wrapperLayout.setFocusable(true);
        wrapperLayout.setFocusableInTouchMode(true);
        // The wrapper takes over the content view's layout params so it fills the same slot; the
        // content view then gets wrap_content params for the row.
        wrapperLayout.setLayoutParams(this.contentView.getLayoutParams());
        parent = (ViewGroup) this.contentView.getParent();
        // Inserting at the same index keeps the item's position among its siblings.
        int index = parent.indexOfChild(this.contentView);
        parent.removeView(this.contentView);
        parent.addView(wrapperLayout, index);
        rowLayout = new LinearLayout(this.contentView.getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapperLayout.addView(rowLayout);
        this.contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rowLayout.addView(this.contentView);
        wrapperLayout.setOnTouchListener(touchListener);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enable any disabled views before the view leaves the wrapper.
                resetContentView();
                if (listener.onBeforeItemViewDelete(contentView, data)) {
                    rowLayout.removeView(contentView);
                    // Unwrapping runs the wrapping in reverse: the content view gets back the
                    // params the wrapper borrowed and takes the wrapper's index, so the parent
                    // ends up as it was before.
                    contentView.setLayoutParams(wrapperLayout.getLayoutParams());
                    int index = parent.indexOfChild(wrapperLayout);
                    parent.removeView(wrapperLayout);
                    parent.addView(contentView, index);
                    wrapperLayout.removeAllViews();
                    wrapperLayout = null;
                    animationLeft = null;
                    animationRight = null;
                    rowLayout.removeAllViews();
                    listener.onItemViewDelete(contentView, data);
                }
            }
        });
    }

    /**
     * Routes touches on v into the swipe logic, for child views that would otherwise consume the
     * event before the wrapper sees it.
     */
    public void addTuchAbleView(View v) {
        touchViews.add(v);
        v.setClickable(true);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.setOnTouchListener(touchListener);
    }

    /**
     * Disables v and every descendant, recursively, and records each one for resetContentView.
     */
    private void unableView(View v) {
        v.isEnabled();
        unabledViews.add(v);
        v.setEnabled(false);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup)v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View cv = g.getChildAt(i);
                unableView(cv);
            }
        }
    }

    private void resetContentView() {
        for (View v : unabledViews) {
            v.setEnabled(true);
        }
    }

    /**
     * 触摸事件
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    upX = event.getX();
                    Log.i("pk", "----start");
                    try {
                        // The row holds two children only while the button is shown; in that case
                        // this press hides the button, and the flag stays false until the next
                        // press.
                        canShowDelete = rowLayout.getChildCount() != 2;
                        // Fixes the content width at its visible width so that widening the row
                        // later does not stretch the content, and makes the button as tall as the
                        // content.
                        if (contentView_width == 0) {// 初始化
                            Rect r = new Rect();
                            contentView.getLocalVisibleRect(r); // 获取局部区域
                            contentView_width = r.width();
                            contentView.getLayoutParams().width = (int)contentView_width;
                            deleteButton.getLayoutParams().height = r.height();
                        }
                        // Every press collapses the row back to the content alone, with no offset,
                        // which hides any open button.
                        rowLayout.removeView(deleteButton);
                        rowLayout.getLayoutParams().width = (int) (contentView_width);
                        ((RelativeLayout.LayoutParams) rowLayout.getLayoutParams()).leftMargin = 0;
                    } catch (Exception e) {
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i("pk", "----up");
                    upX = event.getX();
                    break;
            }
            Log.i("pk", "v:" + (downX - upX) + " b:" + button_width+ " can:"+canShowDelete);
            if (canShowDelete) {
                // Example: a press at 300 and a release at 260 give 40, which is over 20, so the
                // button is shown; releases within 20 pixels, or to the right of the press, fall
                // through.
                if (downX - upX > 20) {

                    // 滑动距离大于20时显示删除
                    if (button_width == 0) {// 初始化
                        // 初始化宽度
                        deleteButton.measure(2000, 2000);
                        button_width = deleteButton.getMeasuredWidth();
                        deleteButton.getLayoutParams().width = (int)button_width;
                    }

                    // Widens the row by the button width so the content and the button fit side by
                    // side.
                    rowLayout.getLayoutParams().width = (int) (contentView_width + button_width);
                    if (deleteButton.getParent() != null) {
                        ((ViewGroup) deleteButton.getParent()).removeView(deleteButton);
                    }
                    if (downX < upX ) {
                        rowLayout.addView(deleteButton, 0);

                        if (animationLeft == null) {
                            animationLeft = new TranslateAnimation(-button_width, 0, 0, 0);
                            animationLeft.setInterpolator(new LinearInterpolator());
                            animationLeft.setDuration(200);
                            animationLeft.setFillAfter(false);
                        }
                        rowLayout.startAnimation(animationLeft);
                    } else {
                        // The button goes after the content. The row starts one button width to
                        // the right and slides to 0 over 200 ms; the negative left margin then
                        // shifts the row so the button sits where the content's right edge was.
                        rowLayout.addView(deleteButton, 1);

                        if (animationRight == null) {
                            animationRight = new TranslateAnimation(button_width, 0, 0, 0);
                            animationRight.setInterpolator(new LinearInterpolator());
                            animationRight.setDuration(200);
                            animationRight.setFillAfter(false);
                            animationRight.setAnimationListener(new Animation.AnimationListener(){

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        }
                       rowLayout.startAnimation(animationRight);
                        ((RelativeLayout.LayoutParams) rowLayout.getLayoutParams()).leftMargin = -deleteButton.getLayoutParams().width;
                    }

                    // Returning true consumes the release, so it does not also become a click on
                    // the wrapper.
                    return true;
                }
            } else {
                // While the button is open, this consumes the event only when the press-to-release
                // distance equals the cached button width.
                if (downX - upX == button_width) {
                    return true;
                }
            }

            // Events that are not consumed reach the view's own touch handling, so ordinary taps
            // still work.
            return false;
        }
    };

}

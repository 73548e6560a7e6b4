/*
 * A custom ViewGroup that creates one TextView per label, places the labels itself in wrapping
 * rows with 8 dp gaps, and tracks which ones are selected. Each label's tag is its position, which
 * onClick reads back, and selects holds the selected positions in the order they were chosen.
 * Every selection change goes through setSelected, which keeps that list and each label's look in
 * step. labels holds the beans behind the views, which supply the names that are reported.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.PersonalityLabelBean.MultiLabelListBean.LabelListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Labels laid out in rows that wrap. A tap reports the label and, by the select type (attribute
 * labelSelectType, single by default), selects it alone, toggles it among others, or does neither.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    public enum SelectType {
        NONE, SINGLE, MULTI
    }

    public interface OnLabelClickListener {
        void onLabelClick(View label, String labelText, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(View label, String labelText, boolean isSelect, int position);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#3399ff");

    private final List<LabelListBean> labels = new ArrayList<LabelListBean>();
    /**
     * Holds positions, not views; in SINGLE mode it has at most one entry.
     */
    private final List<Integer> selects = new ArrayList<Integer>();
    private SelectType selectType;
    private OnLabelClickListener labelClickListener;
    private OnLabelSelectChangeListener labelSelectChangeListener;
    private final int spacing;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        // The attribute's integer picks the enum by ordinal: 0 is NONE, 1 is SINGLE and 2 is
        // MULTI, with SINGLE when the attribute is absent.
        selectType = SelectType.values()[a.getInt(R.styleable.LabelsView_labelSelectType, SelectType.SINGLE.ordinal())];
        a.recycle();
        spacing = dp(8);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        // Changing the type drops every selection without calling the select-change listener.
        clearSelects();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.labelClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.labelSelectChangeListener = listener;
    }

    public void setLabels(List<LabelListBean> labels) {
        setLabels(labels, false);
    }

    /**
     * With lastIsAdd the last label is the add button ("+") and a tap on any other one removes
     * it, so those show a "×".
     */
    public void setLabels(List<LabelListBean> labels, boolean lastIsAdd) {
        // Views, selections and beans are all reset, so positions restart at 0 and old selections
        // cannot point at new labels.
        removeAllViews();
        selects.clear();
        this.labels.clear();
        this.labels.addAll(labels);
        for (int i = 0; i < labels.size(); i++) {
            String name = labels.get(i).getLabelName();
            if (lastIsAdd) {
                // For A, B, C this shows "A ×", "B ×" and "+ C"; only the view text changes, and
                // the beans keep the plain names.
                name = i == labels.size() - 1 ? "+ " + name : name + " ×";
            }
            addLabel(name, i);
        }
    }

    public List<LabelListBean> getLabels() {
        return labels;
    }

    /**
     * The position becomes the view's tag and must match the child index, because setSelected
     * finds the view with getChildAt(position). A label added here past the end of labels reports
     * its shown text instead of a bean name.
     */
    public void addLabel(String text, int position) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTag(position);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setPadding(dp(10), dp(4), dp(10), dp(4));
        label.setOnClickListener(this);
        addView(label);
        // Gives the new label the unselected look without touching selects.
        showSelected(label, false);
    }

    private void showSelected(TextView label, boolean selected) {
        // Each call builds its own drawable, so changing one label's colours leaves the other
        // labels as they are.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(14));
        background.setStroke(dp(1), selected ? SELECTED_COLOR : Color.LTGRAY);
        background.setColor(selected ? SELECTED_COLOR : Color.WHITE);
        label.setBackground(background);
        label.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        label.setSelected(selected);
    }

    /** The selected positions, in order. */
    public List<Integer> getSelectLabels() {
        // Returns a sorted copy, so callers get positions in ascending order and cannot change
        // selects through it.
        List<Integer> list = new ArrayList<Integer>(selects);
        Collections.sort(list);
        return list;
    }

    public void setSelects(int... positions) {
        List<Integer> list = new ArrayList<Integer>();
        for (int position : positions) {
            list.add(position);
        }
        setSelects(list);
    }

    public void setSelects(List<Integer> positions) {
        // Old selections are cleared first, and no listener is told about them or about the new
        // ones set here.
        clearSelects();
        if (selectType == SelectType.NONE) {
            return;
        }
        // Out-of-range positions are skipped. In SINGLE mode the first valid position wins and the
        // rest are ignored, so setSelects(9, 2, 4) with five labels selects only 2.
        for (Integer position : positions) {
            if (position >= 0 && position < getChildCount()) {
                setSelected(position, true);
                if (selectType == SelectType.SINGLE) {
                    break;
                }
            }
        }
    }

    public void setCancelSelect(int position) {
        // Deselects without telling any listener; a position that is not selected is ignored.
        if (selects.contains(position)) {
            setSelected(position, false);
        }
    }

    private void clearSelects() {
        // Iterates over a copy because setSelected removes from selects, and changing the list
        // being looped over would throw.
        for (Integer position : new ArrayList<Integer>(selects)) {
            setSelected(position, false);
        }
    }

    private void setSelected(int position, boolean selected) {
        if (selected) {
            selects.add(position);
        } else {
            // The boxed value makes remove drop the entry equal to this position; remove(int)
            // would drop by index instead.
            selects.remove(Integer.valueOf(position));
        }
        showSelected((TextView) getChildAt(position), selected);
    }

    @Override
    public void onClick(View v) {
        TextView label = (TextView) v;
        int position = (Integer) v.getTag();
        // The bean's name is preferred because it lacks the × or + decoration; positions past the
        // bean list fall back to the shown text.
        String text = position < labels.size() ? labels.get(position).getLabelName() : label.getText().toString();
        // The click listener hears every tap, even in NONE mode and before the selection changes.
        if (labelClickListener != null) {
            labelClickListener.onLabelClick(label, text, position);
        }
        if (selectType == SelectType.NONE) {
            return;
        }
        // Tapping a selected label deselects it, in SINGLE mode too, which can leave nothing
        // selected.
        boolean select = !selects.contains(position);
        // In SINGLE mode the previous label is deselected and reported first, so listeners see the
        // old one go before the new one arrives.
        if (select && selectType == SelectType.SINGLE && !selects.isEmpty()) {
            int old = selects.get(0);
            setSelected(old, false);
            notifySelectChange(old, false);
        }
        setSelected(position, select);
        notifySelectChange(position, select);
    }

    private void notifySelectChange(int position, boolean select) {
        if (labelSelectChangeListener != null) {
            String text = position < labels.size() ? labels.get(position).getLabelName()
                    : ((TextView) getChildAt(position)).getText().toString();
            labelSelectChangeListener.onLabelSelectChange(getChildAt(position), text, select, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows must fit within the given width minus padding; the spec's size is used whatever its
        // mode.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A row wraps only when it already holds a label, so a label wider than the row still
            // gets a row of its own. With 300 px free, 16 px spacing and labels 120, 150 and 100
            // px wide, the row widths run 120, then 286, and 402 would overflow. The third label
            // therefore starts row two, and the widest row is 286.
            if (lineWidth > 0 && lineWidth + spacing + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing goes only between labels on a row, not before the first one.
            lineWidth += (lineWidth > 0 ? spacing : 0) + child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            widest = Math.max(widest, lineWidth);
        }
        // The last row is never added inside the loop, so it is added here along with the vertical
        // padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The wrap rule matches onMeasure, except that x already includes the spacing after
            // the previous label.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            // Row height is the tallest label on the row, and labels are top-aligned within it.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}

/*
 * setList copies the photos and rebuilds one ImageView child per photo, in the same order;
 * onMeasure and onLayout then size and place those children from the photo count. photos and the
 * children must stay index-matched, because measuring reads child 0 for a single photo and
 * positions come from the child index; only setList changes either. Listeners are read at click
 * time, so they can be set before or after setList.
 */
package com.quarevia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarevia.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post: one picture alone, larger; several as a grid of squares, three to a
 * row (four as two by two). Taps and long presses report the picture.
 */
public class MultiImageView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    private final List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
    private final int gap;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setList(List<PhotoInfo> list) {
        photos.clear();
        photos.addAll(list);
        removeAllViews();
        for (int i = 0; i < photos.size(); i++) {
            // Copied into a final local so that each click handler reports its own index.
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xffeeeeee);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            image.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(v, position);
                        // The long press is consumed only when a listener handles it; otherwise
                        // false is returned and normal handling goes on.
                        return true;
                    }
                    return false;
                }
            });
            PhotoInfo photo = photos.get(i);
            // A null or empty small url falls back to the full url.
            String url = photo.getUrlSmall() != null && photo.getUrlSmall().length() > 0 ? photo.getUrlSmall() : photo.getUrl();
            Glide.with(getContext()).load(url).into(image);
            addView(image);
        }
        requestLayout();
    }

    private int columns() {
        // Four pictures use two columns so that they form a 2 by 2 block; every other count uses
        // three.
        return photos.size() == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (photos.size() == 1) {
            // A single picture is a square two thirds of the width; for example, width 300 gives
            // 200 by 200.
            int side = width * 2 / 3;
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
            height = side;
        } else if (photos.size() > 1) {
            // The cell size always divides by three, so four pictures in two columns keep the same
            // cell size and fill about two thirds of the width. Example: width 306 and gap 4 give
            // a cell of 99; five pictures give rows (5+2)/3 = 2 and height 2*99+4 = 202.
            int cell = (width - 2 * gap) / 3;
            int rows = (photos.size() + columns() - 1) / columns();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            height = rows * cell + (rows - 1) * gap;
        }
        // The width takes the full spec size whatever the content; an empty list measures zero
        // height plus padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example with three columns, cell 99 and gap 4: child 4 is column 1, row 1, so x =
            // left padding + 103 and y = top padding + 103.
            int x = getPaddingLeft() + (i % columns()) * (child.getMeasuredWidth() + gap);
            int y = getPaddingTop() + (i / columns()) * (child.getMeasuredHeight() + gap);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}

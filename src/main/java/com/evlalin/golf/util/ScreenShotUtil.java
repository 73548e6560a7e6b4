/*
 * Renders views into ARGB_8888 bitmaps for sharing, either as they look now or as one long image
 * of all their content. The list versions rebuild every row from the adapter and measure and lay
 * it out apart from the list at the list's width through drawDetached; stack then paints the rows
 * top to bottom on white. Scroll views are drawn once onto a bitmap sized to their children. Every
 * bitmap size is raised to at least 1 because Bitmap.createBitmap rejects zero, so a view that is
 * not laid out gives a 1-pixel image and not an exception.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 截图（分享图片用）：视图当前的样子，或滚动视图、列表的全部内容（长图）
 */
public class ScreenShotUtil {

    /**
     * 视图当前显示的样子；按下、获得焦点等状态先清除，画完再恢复
     */
    public static Bitmap getViewBitmap(View view) {
        // Only the pressed state is cleared and restored; focus and other states are drawn as they
        // are.
        boolean pressed = view.isPressed();
        view.setPressed(false);
        Bitmap bitmap = getViewBitmapNoReset(view);
        view.setPressed(pressed);
        return bitmap;
    }

    /**
     * 视图当前显示的样子，保持它的状态不变（如用户缩放、拖动后的图片）
     */
    public static Bitmap getViewBitmapNoReset(View view) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 列表的全部行（不止屏幕上可见的），白底
     */
    public static Bitmap getViewBitmap(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            // With no adapter or no rows, falls back to a snapshot of the visible list.
            return getViewBitmap((View) listView);
        }
        int width = listView.getWidth();
        List<Bitmap> rows = new ArrayList<Bitmap>();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a new row, so on-screen views
            // are left alone and off-screen rows are drawn too; every row bitmap stays in memory
            // until stacking.
            View item = adapter.getView(i, null, listView);
            Bitmap row = drawDetached(item, width);
            rows.add(row);
            // A divider gap is counted after every row, the last one included: three 100px rows
            // with a 2px divider give 306px, ending in 2px of white. The gaps stay white because
            // divider drawables are not painted.
            totalHeight += row.getHeight() + listView.getDividerHeight();
        }
        return stack(rows, width, totalHeight, listView.getDividerHeight());
    }

    public static Bitmap getViewBitmap(PullToRefreshListView listView) {
        return getViewBitmap(listView.getRefreshableView());
    }

    /**
     * 列表的全部条目，白底
     */
    public static Bitmap getViewBitmap(SuperRecyclerView superRecyclerView) {
        RecyclerView recyclerView = superRecyclerView.getRecyclerView();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return getViewBitmap((View) superRecyclerView);
        }
        int width = recyclerView.getWidth();
        List<Bitmap> rows = new ArrayList<Bitmap>();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each item gets a new holder of its view type and is bound directly, outside the
            // RecyclerView's pool, so the adapter sees extra create and bind calls; items are
            // stacked with no gap.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            Bitmap row = drawDetached(holder.itemView, width);
            rows.add(row);
            totalHeight += row.getHeight();
        }
        return stack(rows, width, totalHeight, 0);
    }

    /**
     * 列表全部行的长图，宽度取页面的宽
     */
    public static Bitmap createBitmap(ListView listView, Activity activity) {
        // A width of 0 means the list is not laid out yet; measuring at the screen width with
        // unbounded height and then laying out gives getViewBitmap a usable width.
        if (listView.getWidth() == 0) {
            listView.measure(View.MeasureSpec.makeMeasureSpec(
                    activity.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            listView.layout(0, 0, listView.getMeasuredWidth(), listView.getMeasuredHeight());
        }
        return getViewBitmap(listView);
    }

    /**
     * 竖向滚动视图的全部内容，白底
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        return getBitmapByView(scrollView, true);
    }

    /**
     * 竖向滚动视图的全部内容；whiteBackground为false时保留透明背景
     */
    public static Bitmap getBitmapByView(ScrollView scrollView, boolean whiteBackground) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Adding up the children gives the full scrollable content height, not the visible
            // height, while the width stays the scroll view's own.
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (whiteBackground) {
            canvas.drawColor(Color.WHITE);
        }
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 横向滚动视图的全部内容，白底
     */
    public static Bitmap getBitmapByView(HorizontalScrollView scrollView) {
        int width = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            width += scrollView.getChildAt(i).getWidth();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(scrollView.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 从左上角裁出width×height（超出原图的部分不裁）
     */
    public static Bitmap cropImageFromTopLeft(Bitmap bitmap, int width, int height) {
        // Both sizes are clamped to the source, so cropping a 100×50 bitmap to 200×30 gives
        // 100×30; width and height must still be positive.
        return Bitmap.createBitmap(bitmap, 0, 0, Math.min(width, bitmap.getWidth()),
                Math.min(height, bitmap.getHeight()));
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Scales to exactly width×height with filtering and does not keep the aspect ratio.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static Bitmap drawDetached(View item, int width) {
        // Rows built with a null parent may have no layout params; this gives them full width and
        // content height, as they would have inside a list.
        if (item.getLayoutParams() == null) {
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Exact width and unspecified height let the row take its natural height; layout must run
        // before draw so the children have positions.
        item.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 1), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(item.getMeasuredWidth(), 1),
                Math.max(item.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Bitmap stack(List<Bitmap> rows, int width, int totalHeight, int gap) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(totalHeight, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap row : rows) {
            // Each row goes below the previous one plus the gap, matching the totalHeight that
            // callers worked out with the same gap.
            canvas.drawBitmap(row, 0, top, null);
            top += row.getHeight() + gap;
        }
        return bitmap;
    }
}

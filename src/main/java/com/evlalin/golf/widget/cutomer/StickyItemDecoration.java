/*
 * Draws a header above the first item of each group in a vertical LinearLayoutManager list and
 * pins the current group's header at the top while the list scrolls. On the first getItemOffsets
 * call, the callback fills the list of group start positions and the map from adapter position to
 * group data, and the positions are copied into mGroupPosition. getItemOffsets leaves a
 * header-height gap above each group start and onDraw paints a header into it. onDrawOver paints
 * the pinned header and pushes it up as the next header nears the top. A single mDecorationView
 * serves for every header: it is bound through drawGroupView, then measured and drawn each time.
 */
package com.evlalin.golf.widget.cutomer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickyItemDecoration<T> extends RecyclerView.ItemDecoration {

    private Context mContext;
    private View mDecorationView;
    private int mDecorationHeight;//悬浮栏的高度
    private List<T> mTList = new ArrayList<>();
    private List<Integer> mList = new ArrayList<>();
    /**
     * The callback fills this map. Lookups box the int adapter position, so an entry matches only
     * if the callback used Integer keys.
     */
    private Map<Object, Object> mObjectMap = new HashMap<>();
    /**
     * The group data is loaded only once, so groups changed after the first offsets pass are not
     * picked up.
     */
    private boolean isFirst = true;//是第一次进入
    private int[] mGroupPosition;/*悬浮stick的集合*/
    private int positionIndex;

    private StickyItemDecorationCallback mStickyItemDecorationCallback;

    private static String CURRENT = "curr";//当前
    private static String CURRENT_TOP = "curr_top";//当前头部
    private static String NEXT = "next";//下一个
    private static String NEXT_TOP = "next_top";//下一个头部
    private static String PREVIOUS = "pre";//前一个
    private static String PREVIOUS_TOP = "pre_top";//前一个头部

    public StickyItemDecoration(Context context, View decorationView, StickyItemDecorationCallback stickyItemDecorationCallback) {
        mContext = context;
        mDecorationView = decorationView;
        mStickyItemDecorationCallback = stickyItemDecorationCallback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getLayout returns -1 for any manager other than LinearLayoutManager, so no offsets are
        // set and nothing is drawn.
        if (getLayout(parent) == RecyclerView.VERTICAL) {
            verticalOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (getLayout(parent) == RecyclerView.VERTICAL) {
            verticalDarw(c, parent, state);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (getLayout(parent) == RecyclerView.VERTICAL) {
            verticalDrawOver(c, parent, state);
        }
    }

    private void verticalDarw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            final int adapterPosition = parent.getChildAdapterPosition(view);
            if (mObjectMap.get(adapterPosition) != null) {
                final float left = view.getLeft();
                float top = view.getTop();
                c.save();
                // The header is drawn in the gap that getItemOffsets left above the item. The
                // translate uses the height from the previous measure, and measuring again after
                // binding updates mDecorationHeight.
                c.translate(left, top - mDecorationHeight);
                mStickyItemDecorationCallback.drawGroupView(mDecorationView, mObjectMap.get(adapterPosition));
                verticalMeasureView(mDecorationView, parent);
                mDecorationView.draw(c);
                c.restore();
            }
        }
    }

    private void verticalDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();

        Map<String, Object> objectMap = new HashMap<>();

        // Visible children are walked in layout order. The first two group starts found become
        // CURRENT and NEXT, each stored with its index in mGroupPosition and its top.
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            final int adapterPosition = parent.getChildAdapterPosition(view);
            final float top = view.getTop();
            if (mObjectMap.get(adapterPosition) != null) {
                positionIndex = searchDecorationPositionIndex(mGroupPosition, adapterPosition);
                if (objectMap.get(CURRENT) == null) {
                    objectMap.put(CURRENT, positionIndex);
                    objectMap.put(CURRENT_TOP, top);
                } else if (objectMap.get(NEXT) == null) {
                    objectMap.put(NEXT, positionIndex);
                    objectMap.put(NEXT_TOP, top);
                }
            }
        }

        // binarySearch returns -(insertion point) - 1 on a miss, so -index - 2 is the group whose
        // start comes before the item. With starts {0, 5, 12} and first visible item 7, the search
        // gives -3 and the result is 1, the group that starts at 5. An item before every start
        // gives -1, which draws nothing.
        if (objectMap.get(CURRENT) == null && childCount > 0) {
            // No group start is visible, so the group holding the first visible item is pinned.
            int index = searchDecorationPositionIndex(mGroupPosition, parent.getChildAdapterPosition(parent.getChildAt(0)));
            drawDecorationView(c, parent, index < 0 ? -index - 2 : index);
        }

        c.save();

        if (objectMap.get(CURRENT) != null) {
            final float currentTop = (float) objectMap.get(CURRENT_TOP);
            float offsetY = 0;

            // If the current group's header has reached the top, the current header is pinned at
            // offset 0. Otherwise the previous group's header is pinned, and as the current header
            // comes within one header height of the top it pushes the pinned one up. With height
            // 40 and currentTop 60, the offset is 60 - 80 = -20.
            if ((currentTop - mDecorationHeight) <= 0) {
                offsetY = 0;
            } else {
                // If CURRENT is index 0, PREVIOUS becomes -1 and drawDecorationView draws nothing.
                objectMap.put(PREVIOUS, (int) objectMap.get(CURRENT) - 1);
                if (currentTop - mDecorationHeight < mDecorationHeight) {
                    offsetY = currentTop - (mDecorationHeight * 2);
                }
            }
            // An approaching next header pushes the pinned header up by the same rule and replaces
            // the earlier offset.
            if (objectMap.get(NEXT) != null) {
                final float nextTop = (float) objectMap.get(NEXT_TOP);
                if (nextTop - mDecorationHeight < mDecorationHeight) {
                    offsetY = nextTop - (mDecorationHeight * 2);
                }
            }

            c.translate(0, offsetY);

            if (objectMap.get(PREVIOUS) != null) {
                drawDecorationView(c, parent, (int) objectMap.get(PREVIOUS));
            } else {
                drawDecorationView(c, parent, (int) objectMap.get(CURRENT));
            }

            c.restore();
        }
    }

    //绘制悬浮布局
    private void drawDecorationView(Canvas canvas, RecyclerView parent, int position) {
        if (position < 0)
            return;
        // position is an index into mGroupPosition, which is turned into an adapter position
        // before the map lookup.
        mStickyItemDecorationCallback.drawGroupView(mDecorationView, mObjectMap.get(mGroupPosition[position]));
        verticalMeasureView(mDecorationView, parent);
        mDecorationView.draw(canvas);
    }

    private void horizontalOffsets(Rect outRect, View view, RecyclerView parent) {

    }

    private void verticalOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isFirst) {
            verticalMeasureView(mDecorationView, parent);
            mStickyItemDecorationCallback.setGroupList(mTList, mList, mObjectMap);
            // The positions are copied into an array that searchDecorationPositionIndex sorts in
            // place.
            mGroupPosition = new int[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                mGroupPosition[i] = mList.get(i);
            }
            isFirst = false;
        }

        final int adapterPosition = parent.getChildAdapterPosition(view);
        if (mObjectMap.get(adapterPosition) != null) {
            // Only group starts get a top gap; every other item keeps a zero offset.
            outRect.top = mDecorationHeight;
        }
    }

    private void horizontalMeasure(View view, RecyclerView parent) {
        if (view.getLayoutParams() == null)
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void verticalMeasureView(View view, RecyclerView parent) {
        if (view.getLayoutParams() == null)
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The width is the parent's exact width minus its padding, applied through the child's
        // layout width. The height is exact when the layout params give a positive pixel value,
        // and unspecified otherwise so that content sets it.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int widthMargin = parent.getPaddingLeft() + parent.getPaddingRight();
        int widthChild = view.getLayoutParams().width;
        int widthChildSpec = ViewGroup.getChildMeasureSpec(widthSpec, widthMargin, widthChild);
        int heightSpec;
        if (view.getLayoutParams().height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthChildSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Layout at 0,0 makes getHeight match the measured height. That height is shared by the
        // offsets and by all the drawing.
        mDecorationHeight = view.getHeight();
    }

    //获取RecyclerView的布局方式
    private int getLayout(RecyclerView view) {
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation();
        } else {
            return -1;
        }
    }

    /**
     * setGroupList fills the three collections once. drawGroupView binds one group's data to the
     * header view before each draw.
     */
    public interface StickyItemDecorationCallback<T> {
        void setGroupList(List<T> tList, List<Integer> list, Map<Object, Object> objectMap);

        void drawGroupView(View view, T t);
    }

    /* 寻找设置View在hashMap里面的位置，没有找到则返回负数*/
    private int searchDecorationPositionIndex(int[] groupPI, int position) {
        // binarySearch needs a sorted array. It returns the index of a group start, or a negative
        // value when the position is not a start.
        Arrays.sort(groupPI); //首先排序
        return Arrays.binarySearch(groupPI, position);
    }
}

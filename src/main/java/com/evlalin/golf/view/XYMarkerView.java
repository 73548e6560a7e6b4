/*
 * Draws a chart marker for MPAndroidChart: a filled bubble with an arrow pointing at the
 * highlighted point, with the inflated layout's two text views drawn on top. refreshContent fills
 * the texts from the PointBean list, using the entry's x value as the list index. The chart then
 * calls draw, which uses getOffsetForDrawingAtPoint to put the bubble below points near the top
 * and above all others, and to keep it within the chart's width.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.PlayerCurveActivity;

import java.text.DecimalFormat;
import java.util.List;

public class XYMarkerView extends MarkerView {

    /**
     * Arrow length in pixels, which is also the gap kept between the point and the bubble.
     */
    public static final int ARROW_SIZE = 40;

    private final TextView tvContent;

    private final TextView name;

    private int index;

    private int oldIndex = -1;

    /**
     * Indexed by each entry's x value, so x values must be whole positions from 0 to size-1 of
     * this list.
     */
    private List<PlayerCurveActivity.PointBean> list;

    private String xunit,yunit;

    private static final float CIRCLE_OFFSET = 10f;

    private static final float STOKE_WIDTH = 5f;


    public XYMarkerView(Context context,List<PlayerCurveActivity.PointBean> list,String xunit,String yunit) {
        super(context, R.layout.custom_marker_view);

        tvContent = findViewById(R.id.tvContent);
        name = findViewById(R.id.name);

        this.list=list;
        this.xunit=xunit;
        this.yunit=yunit;


    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);

        // Data set index of the highlighted entry.
        index=highlight.getDataSetIndex();

        // Shows at most one fraction digit: 7.0 appears as 7 and 7.46 as 7.5, followed by yunit.
        DecimalFormat df = new DecimalFormat("#.#");

        tvContent.setText(df.format(list.get((int)e.getX()).getValue())+yunit);

        name.setText( list.get((int)e.getX()).getName()+xunit);

    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        // Near the top, meaning within the bubble height plus the arrow, the bubble sits
        // ARROW_SIZE below the point. Elsewhere it sits above the point, also leaving room for the
        // arrow and STOKE_WIDTH.
        if (posY <= height + ARROW_SIZE) {
            offset.y = ARROW_SIZE;
        } else {
            offset.y = -height - ARROW_SIZE - STOKE_WIDTH;
        }
        // Take a 200px marker on a 1000px chart. At posX 900, which is past 800, the bubble ends
        // at the point (-200). At posX 500 it is centred (-100). At posX 80 it starts at the point
        // (0).
        if (posX > chart.getWidth() - width) {
            offset.x = -width;
        } else {
            offset.x = 0;
            if (posX > (width / 2)) {
                offset.x = -(width / 2);
            }
        }
        return offset;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        Paint circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.parseColor("#00c15d"));

        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        Path mPath = new Path();
        Path path;
        // Bubble below the point: the outline runs along the top edge with an arrow tip 30px above
        // it (-ARROW_SIZE+10). The tip is placed at the right end, centre or left end to match the
        // horizontal offset.
        if (posY < height + ARROW_SIZE) {
            //根据当前坐标系统判断透明气泡衣翼
            path = new Path();
            path.moveTo(0, 0);
            if (posX > chart.getWidth() - width) {
                path.lineTo(width - ARROW_SIZE, 0);
                path.lineTo(width, -ARROW_SIZE+10);
                path.lineTo(width, 0);
            } else {
                if (posX > width / 2) {
                    path.lineTo(width / 2 - ARROW_SIZE / 2, 0);
                    path.lineTo(width / 2, -ARROW_SIZE+10);
                    path.lineTo(width / 2 + ARROW_SIZE / 2, 0);
                } else {
                    path.lineTo(0, -ARROW_SIZE+10);
                    path.lineTo(ARROW_SIZE, 0);
                }
            }
            path.lineTo(width + 0, 0);
            path.lineTo(width + 0, height + 0);
            path.lineTo(0, height + 0);
            path.lineTo(0, 0);
            // The outline is built in marker-local coordinates and then moved by the same offset
            // later used for the text.
            path.offset(offset.x + posX, offset.y + posY);
        } else {
            // Bubble above the point: the same box with the arrow on the bottom edge, its tip at
            // height + ARROW_SIZE - CIRCLE_OFFSET, which is 30px below the box.
            path = new Path();
            path.moveTo(0, 0);
            path.lineTo(width + 0, 0);
            path.lineTo(width + 0, height + 0);
            if (posX > chart.getWidth() - width) {
                path.lineTo(width, height + ARROW_SIZE - CIRCLE_OFFSET);
                path.lineTo(width - ARROW_SIZE, height + 0);
                path.lineTo(0, height + 0);
            } else {
                if (posX > width / 2) {
                    path.lineTo(width / 2 + ARROW_SIZE / 2, height + 0);
                    path.lineTo(width / 2, height + ARROW_SIZE - CIRCLE_OFFSET);
                    path.lineTo(width / 2 - ARROW_SIZE / 2, height + 0);
                    path.lineTo(0, height + 0);
                } else {
                    path.lineTo(ARROW_SIZE, height + 0);
                    path.lineTo(0, height + ARROW_SIZE - CIRCLE_OFFSET);
                    path.lineTo(0, height + 0);
                }
            }
            path.lineTo(0, 0);
            path.offset(offset.x + posX, offset.y + posY);
        }
        canvas.drawPath(path, circlePaint);

        // The translation lets the inherited draw render the text views over the bubble.
        // restoreToCount then undoes it so that later chart drawing is not shifted.
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);

    }


}

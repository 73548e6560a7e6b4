/*
 * Draws one scorecard cell: a bold centred figure, a small figure at the lower right and, when
 * enabled, a third figure at the upper right. setScore stores the three strings and maps a numeric
 * type code to the text colours and to zero, one or two rings around the centred figure. onDraw
 * then paints only from those fields. The sizing fields are static, so every cell shares them.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.evlalin.golf.util.CommonTool;

public class ScoreCellView extends View {

    private boolean bShowTotal;
    private String txtUp;
    private String txtDown;
    private String txtTotal;
    private String type;
    private int iColorPutter;
    private int iColorTotal;
    private static int iupperSize=24;
    private static int itotalSize=24;
    private static int idownSize=20;
    private static int iColorLine = Color.argb(255, 221, 221, 221);
    private static int iColorBackgroud = Color.argb(255, 255, 255, 255);
    private static int iColorText0 = Color.argb(255, 72, 81, 89);
    private static int iColorText1 = Color.argb(255, 209, 60, 89);
    private static int iColorText2 = Color.argb(255, 62,131,227);
    private static int iColorText3 = Color.argb(255, 62,131,227);
    private static float iLineWidth = 2.0f;
    private static float iRing0Width = 2.0f;
    private static float iRing1Width = 0.8f;
    private static float iTextLineWidth = 1.8f;
    private boolean drawRing0 = false;
    private boolean drawRing1 = false;
    private float sizeN   = 1f;
    /**
     * Only types 5 to 13 set this, so other types keep the value from an earlier setScore call, or
     * 0 on a fresh view.
     */
    private int iColorTotalUp;

    /**
     * Each new cell rewrites these shared static values, so the latest sizeN applies to all cells;
     * with 1.5 the ring widths become 3.0 and 1.2.
     */
    public ScoreCellView(Context context, float sizeN) {
        super(context);
        this.iupperSize=(int)(24.0f*sizeN);
        this.itotalSize=(int)(20.0f*sizeN);
        this.idownSize=(int)(14.0f*sizeN);
        this.iLineWidth=2.0f*sizeN;
        this.iRing0Width = 2.0f*sizeN;
        this.iRing1Width = 0.8f*sizeN;
        this.iTextLineWidth = 1.8f*sizeN;
    }

    public void setShowTotal(boolean show)
    {
        this.bShowTotal = show;
    }

    /**
     * 设置球洞得分、进度、总杆
     */
    public void setScore(String score, String total,
                         String process, String type) {

        // A score of "-1" or "-" leaves the lower text blank, while an empty total is shown as a
        // dash.
        if(score.equals("-1") || "-".equals(score))
            score="";
        if("".equals(total))
            total="-";
        // txtUp and txtDown are set only here, so setScore must run before the first draw; it sets
        // fields but does not request a redraw itself.
        this.txtUp = total;
        this.txtDown = score;
        this.txtTotal = process;
        this.type = type;

        // type must parse as an integer or Integer.parseInt throws NumberFormatException. The base
        // centre colour is iColorText1 below 3, iColorText0 at exactly 3 and iColorText2 above 3.
        int itype = Integer.parseInt(type);
        if(itype < 3)
        {
            iColorPutter = ScoreCellView.iColorText1;
        }
        else if(itype == 3)
        {
            iColorPutter = ScoreCellView.iColorText0;
        }
        else
        {
            iColorPutter = ScoreCellView.iColorText2;
        }

        // Codes 5 to 13 override the centre colour and also pick the upper-right colour; "8" first
        // gets iColorText2 above, then ends with iColorText1 in the centre and iColorText0 at the
        // upper right.
        if ("5".equals(type)) {
            iColorTotalUp = iColorPutter = ScoreCellView.iColorText1;
        } else if ("6".equals(type)) {
            iColorTotalUp = iColorPutter = ScoreCellView.iColorText0;
        } else if ("7".equals(type)) {
            iColorTotalUp = iColorPutter = ScoreCellView.iColorText2;
        } else if ("8".equals(type)) {
            iColorPutter = ScoreCellView.iColorText1;
            iColorTotalUp = ScoreCellView.iColorText0;
        } else if ("9".equals(type)) {
            iColorPutter = ScoreCellView.iColorText1;
            iColorTotalUp = ScoreCellView.iColorText2;
        } else if ("10".equals(type)) {
            iColorPutter = ScoreCellView.iColorText0;
            iColorTotalUp = ScoreCellView.iColorText1;
        } else if ("11".equals(type)) {
            iColorPutter = ScoreCellView.iColorText0;
            iColorTotalUp = ScoreCellView.iColorText2;
        } else if ("12".equals(type)) {
            iColorPutter = ScoreCellView.iColorText2;
            iColorTotalUp = ScoreCellView.iColorText1;
        } else if ("13".equals(type)) {
            iColorPutter = ScoreCellView.iColorText2;
            iColorTotalUp = ScoreCellView.iColorText0;
        }

        iColorTotal = ScoreCellView.iColorText0;
        // Rings are reset on each call so a reused cell drops old ones: code 2 gives one ring,
        // code 1 gives two, and any other code gives none.
        this.drawRing0 = false;
        this.drawRing1 = false;
        if (type != null) {
            if (Integer.parseInt(type) == 2) {
                drawRing0 = true;
            } else if (Integer.parseInt(type) == 1) {
                drawRing0 = true;
                drawRing1 = true;
            }
        }
    }

    /** 添加背景 */
    @Override
    public void onDraw(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);

        // 绘制背景
        p.setColor(iColorBackgroud);
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), p);

        p.setStyle(Paint.Style.STROKE);
        p.setColor(iColorLine);
        p.setStrokeWidth(iLineWidth);

        p.setStrokeWidth(iTextLineWidth);
        // ------------------------------------------------------------------------------------------
        // draw text of upper section
        p.setStyle(Paint.Style.FILL);
        p.setColor(iColorPutter);
        p.setTextSize(CommonTool.dip2px(getContext(), 16.0f));
        Typeface fontType = Typeface.DEFAULT_BOLD;
        p.setTypeface(fontType);

        Rect bounds = new Rect();
        // Measuring the fixed sample "-8" instead of txtUp keeps the baseline and ring radii the
        // same in every cell; half the view height plus half the sample height centres the glyphs
        // vertically.
        p.getTextBounds("-8", 0, 2, bounds);
        final float txtwidth = p.measureText(this.txtUp);
        canvas.drawText(this.txtUp, (getWidth() - txtwidth) / 2 - 0.2f, getHeight()*0.5f + bounds.height() / 2, p);
        // 绘制画圈
        p.setStyle(Paint.Style.STROKE);
        // Rings keep the centre text colour and sit on the view centre; a sample 20 px wide gives
        // radii of 15 px and 12 px.
        if (drawRing0) {
            p.setStrokeWidth(iRing0Width);
            canvas.drawCircle(getWidth()/2.0f, getHeight()*0.5f, bounds.width() * 0.75f, p);
        }
        if (drawRing1) {
            p.setStrokeWidth(iRing1Width);
            canvas.drawCircle(getWidth()/2.0f, getHeight()*0.5f, bounds.width() * 0.6f, p);
        }

        p.setStrokeWidth(iTextLineWidth);
        // ------------------------------------------------------------------------------------------
        // draw text of down section
        p.setStyle(Paint.Style.FILL);
        p.setColor(iColorTotal);
        p.setTextSize(CommonTool.dip2px(getContext(), 10.0f));
        // Centred on 75% of the width with its baseline at 95% of the height; at width 100 a 10 px
        // wide string starts at x 70.
        canvas.drawText(this.txtDown,
                (int) (getWidth() * 0.75 - p.measureText(this.txtDown) / 2.0), (int) (getHeight() * 0.95), p);

        // ------------------------------------------------------------------------------------------
        // draw text of total section / score section
        if (bShowTotal && this.txtTotal != null) {
            p.setColor(iColorTotalUp);
            p.setTextSize(CommonTool.dip2px(getContext(), 15.0f));
            canvas.drawText(this.txtTotal,
                    (int) (getWidth() * 0.75 - p.measureText(this.txtTotal) / 1.6), (int) (getHeight() * 0.25), p);
        }
    }

}

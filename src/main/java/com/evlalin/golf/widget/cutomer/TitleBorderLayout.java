/*
 * Draws a light gray rounded frame around a vertical LinearLayout and writes the title into a gap
 * in the frame's top line, 16dp from the left; setTitle redraws it.
 */
package com.evlalin.golf.widget.cutomer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

/**
 * A vertical group inside a rounded border with its title set into the top line of the border.
 */
public class TitleBorderLayout extends LinearLayout {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title = "";
    private final float density;

    public TitleBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // LinearLayout skips onDraw when it has no background, so without this call the frame and
        // the title would never appear.
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.LTGRAY);
        titlePaint.setColor(Color.GRAY);
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        int padding = (int) (10 * density);
        // The top padding clears the title line: at density 2 and normal font scale the text is
        // 26px, so children start 46px down.
        setPadding(padding, (int) (titlePaint.getTextSize() + padding), padding, padding);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = titlePaint.getTextSize() / 2;
        float left = 16 * density;
        float titleWidth = titlePaint.measureText(title);
        // Half the stroke width insets the frame, so the outer edge of its line is not cut off by
        // the view's bounds.
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.save();
        // leave the top line open where the title stands
        canvas.clipRect(left, 0, left + titleWidth, titlePaint.getTextSize(), Region.Op.DIFFERENCE);
        canvas.drawRoundRect(new RectF(half, top, getWidth() - half, getHeight() - half), 6 * density, 6 * density, borderPaint);
        canvas.restore();
        // Subtracting half of descent plus ascent centres the glyphs on the frame's top line.
        canvas.drawText(title, left, top - (titlePaint.descent() + titlePaint.ascent()) / 2, titlePaint);
    }
}

/*
 * Custom view that draws a light grey full circle, a green arc over it for the current percentage,
 * and the number centred inside. setProgress stores a clamped value and schedules a redraw, and
 * onDraw reads it. Only the XML-inflation constructor exists.
 */
package com.evlalin.golf.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Download progress as a ring that fills clockwise, with the percentage in the middle.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float ringWidth;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4dp ring converted to pixels, for example 12px at density 3; the 14sp text size also
        // follows the user's font scale.
        ringWidth = 4 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..100, so 150 shows 100% and -5 shows 0%; postInvalidate lets a download
        // thread set the progress.
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the path, so subtracting the whole ringWidth leaves half a ring
        // width of margin; a 200px square at density 2 gives radius 92.
        float radius = Math.min(cx, cy) - ringWidth;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.parseColor("#33cc66"));
        // Starts at 12 o'clock (-90°) and sweeps clockwise; progress 25 gives 90°.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        // ascent is negative, so subtracting half of descent+ascent moves the baseline down until
        // the text is centred on cy.
        canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}

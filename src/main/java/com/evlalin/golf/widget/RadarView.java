/*
 * Draws three concentric rings with crosshairs that fill the smaller dimension. While searching,
 * it also rotates a sweep gradient around the centre by redrawing every frame. getInsideRadius
 * lets the screen place players on the rings.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar of the players nearby: three rings around the centre (the screen puts the players of
 * distance 1, 2 or 3 on the matching ring) and, while searching, a beam sweeping round.
 */
public class RadarView extends View {

    private static final int RINGS = 3;
    /** Degrees the beam turns per frame. */
    private static final int STEP = 3;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean searching;
    private int angle;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);
        ringPaint.setColor(Color.parseColor("#8033cc66"));
    }

    /** Radius of the innermost ring in px; ring n has n times this radius. */
    public int getInsideRadius() {
        // For example, a 600 x 900 view gives 600 / 2 / 3 = 100 px, so the rings have radii 100,
        // 200 and 300.
        return Math.min(getWidth(), getHeight()) / 2 / RINGS;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
        // The redraw starts the animation loop. Turning searching off stops it, because onDraw
        // then no longer reposts.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int inside = getInsideRadius();
        for (int i = 1; i <= RINGS; i++) {
            canvas.drawCircle(cx, cy, inside * i, ringPaint);
        }
        canvas.drawLine(cx - inside * RINGS, cy, cx + inside * RINGS, cy, ringPaint);
        canvas.drawLine(cx, cy - inside * RINGS, cx, cy + inside * RINGS, ringPaint);
        if (searching) {
            // The gradient sweeps from transparent to the beam colour around the centre, so
            // drawing the outer disc rotated by angle gives a beam with a fading tail.
            beamPaint.setShader(new SweepGradient(cx, cy, Color.TRANSPARENT, Color.parseColor("#9933cc66")));
            canvas.save();
            canvas.rotate(angle, cx, cy);
            canvas.drawCircle(cx, cy, inside * RINGS, beamPaint);
            canvas.restore();
            // Advances 3 degrees a frame and wraps at 360. Posting another invalidate keeps the
            // loop going only while searching.
            angle = (angle + STEP) % 360;
            postInvalidateOnAnimation();
        }
    }
}

// Stand-in for the small-video LoadingCircleView: a ring that fills clockwise with the progress
// (0-100) and shows the percentage.
package com.example.wechatsmallvideoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LoadingCircleView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public LoadingCircleView(Context context) {
		this(context, null);
	}

	public LoadingCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** progress 为 0-100；invalidate 为 true 时立即重画 */
	public void setProgerss(int progress, boolean invalidate) {
		this.progress = Math.max(0, Math.min(100, progress));
		if (invalidate) {
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = getWidth() / 10f;
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0x66FFFFFF);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.WHITE);
		canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(getHeight() / 4f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
	}
}

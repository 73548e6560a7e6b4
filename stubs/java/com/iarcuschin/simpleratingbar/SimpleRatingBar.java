// Stand-in for SimpleRatingBar: five stars drawn in a row; a touch sets the rating to the star under
// the finger (whole stars, 0..5); setRating and touches tell the OnRatingBarChangeListener.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

	public interface OnRatingBarChangeListener {
		void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
	}

	private static final int NUMBER_OF_STARS = 5;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path star = new Path();
	private float rating;
	private OnRatingBarChangeListener listener;

	public SimpleRatingBar(Context context) {
		this(context, null);
	}

	public SimpleRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(2);
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		setRating(rating, false);
	}

	private void setRating(float value, boolean fromUser) {
		rating = Math.max(0, Math.min(NUMBER_OF_STARS, value));
		invalidate();
		if (listener != null) {
			listener.onRatingChanged(this, rating, fromUser);
		}
	}

	public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int star = (int) (24 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(star * NUMBER_OF_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUMBER_OF_STARS;
			float stars = (float) Math.ceil((event.getX() - getPaddingLeft()) / width);
			if (stars != rating) {
				setRating(stars, true);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUMBER_OF_STARS,
				getHeight() - getPaddingTop() - getPaddingBottom());
		for (int i = 0; i < NUMBER_OF_STARS; i++) {
			float cx = getPaddingLeft() + size * i + size / 2;
			float cy = getPaddingTop() + size / 2;
			star.reset();
			for (int p = 0; p < 10; p++) {
				double angle = Math.PI / 5 * p - Math.PI / 2;
				float r = p % 2 == 0 ? size / 2 : size / 5;
				float x = cx + (float) (r * Math.cos(angle));
				float y = cy + (float) (r * Math.sin(angle));
				if (p == 0) {
					star.moveTo(x, y);
				} else {
					star.lineTo(x, y);
				}
			}
			star.close();
			paint.setColor(Color.rgb(0xFB, 0xC0, 0x2D));
			paint.setStyle(i < rating ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawPath(star, paint);
		}
	}
}

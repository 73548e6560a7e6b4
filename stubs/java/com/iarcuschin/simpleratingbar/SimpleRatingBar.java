// Stand-in for SimpleRatingBar: stars drawn in a row (android:numStars, five by default) from the
// layout's android:rating; a touch sets the rating to the star under the finger, in android:stepSize
// steps (whole stars by default); setRating and touches tell the OnRatingBarChangeListener.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.content.res.TypedArray;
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

	private final int numberOfStars;
	private final float stepSize;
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
		// the attribute ids in ascending order, as obtainStyledAttributes needs them
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.numStars, android.R.attr.rating, android.R.attr.stepSize});
		numberOfStars = a.getInt(0, 5);
		rating = a.getFloat(1, 0);
		stepSize = a.getFloat(2, 1);
		a.recycle();
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		setRating(rating, false);
	}

	private void setRating(float value, boolean fromUser) {
		rating = Math.max(0, Math.min(numberOfStars, value));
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
		setMeasuredDimension(resolveSize(star * numberOfStars + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) numberOfStars;
			float stars = (float) Math.ceil((event.getX() - getPaddingLeft()) / width / stepSize) * stepSize;
			if (stars != rating) {
				setRating(stars, true);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) numberOfStars,
				getHeight() - getPaddingTop() - getPaddingBottom());
		for (int i = 0; i < numberOfStars; i++) {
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
			// A star is filled whenever its index is below the rating, so 2.5 fills three whole
			// stars; the library fills part of a star for a fraction.
			paint.setStyle(i < rating ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawPath(star, paint);
		}
	}
}

// Stand-in for RongCloud IM kit's PhotoView: an ImageView showing its picture fitted and centered,
// zoomed by setScale or a pinch between the minimum and maximum scale; taps go to the
// OnPhotoTapListener.
package io.rong.imkit.picture.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	private float minScale = 1f;
	private float maxScale = 3f;
	private float scale = 1f;
	private OnPhotoTapListener onPhotoTapListener;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector tapDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				setScale(scale * detector.getScaleFactor());
				return true;
			}
		});
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (onPhotoTapListener != null && getWidth() > 0 && getHeight() > 0) {
					// x and y are fractions of the whole view here; in PhotoView they are
					// fractions of the displayed picture.
					onPhotoTapListener.onPhotoTap(PhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
				}
				return true;
			}
		});
	}

	public void setMinimumScale(float minimumScale) {
		this.minScale = minimumScale;
	}

	public void setMaximumScale(float maximumScale) {
		this.maxScale = maximumScale;
	}

	public void setScale(float scale) {
		this.scale = Math.max(minScale, Math.min(maxScale, scale));
		applyMatrix();
	}

	/** animate：此处直接缩放 */
	public void setScale(float scale, boolean animate) {
		setScale(scale);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		this.onPhotoTapListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		applyMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		applyMatrix();
	}

	/** 先等比适应视图并居中，再以中心缩放 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float fit = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
		Matrix m = new Matrix();
		m.postScale(fit, fit);
		m.postTranslate((getWidth() - d.getIntrinsicWidth() * fit) / 2, (getHeight() - d.getIntrinsicHeight() * fit) / 2);
		m.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(m);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only pinch zoom and single taps are handled here; unlike PhotoView, dragging a zoomed
		// picture does not move it.
		scaleDetector.onTouchEvent(event);
		tapDetector.onTouchEvent(event);
		return true;
	}
}

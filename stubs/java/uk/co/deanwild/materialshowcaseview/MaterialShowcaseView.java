// Stand-in for MaterialShowcaseView: a dim overlay over the whole window with a clear circle (or
// rectangle) around a target view, a content text next to it and a dismiss text; a tap on the
// dismiss text removes it. With singleUse(id) it is shown once per install (SharedPreferences).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

	static final String PREFS = "material_showcaseview_prefs";

	private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path hole = new Path();
	private final TextView contentView;
	private final TextView dismissView;
	private View target;
	private boolean rectangle;
	private int delay;
	private String singleUseId;
	private Runnable onDismissed;

	public MaterialShowcaseView(Context context) {
		super(context);
		setWillNotDraw(false);
		setClickable(true);
		dimPaint.setColor(0xDD000000);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (24 * getResources().getDisplayMetrics().density);
		box.setPadding(pad, pad, pad, pad);
		contentView = new TextView(context);
		contentView.setTextColor(Color.WHITE);
		contentView.setTextSize(16);
		dismissView = new TextView(context);
		dismissView.setTextColor(Color.WHITE);
		dismissView.setTextSize(18);
		dismissView.setPadding(0, pad / 2, 0, 0);
		dismissView.setOnClickListener(v -> hide());
		box.addView(contentView);
		box.addView(dismissView);
		addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	void setOnDismissed(Runnable onDismissed) {
		this.onDismissed = onDismissed;
	}

	/** 延时后盖到 activity 的窗口上；单次提示已显示过时返回 false */
	public boolean show(final Activity activity) {
		if (singleUseId != null && activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(singleUseId, false)) {
			return false;
		}
		postDelayedOn(activity, () -> {
			if (activity.isFinishing()) {
				return;
			}
			((ViewGroup) activity.getWindow().getDecorView()).addView(this,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			placeContent();
			if (singleUseId != null) {
				activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(singleUseId, true).apply();
			}
		});
		return true;
	}

	private void postDelayedOn(Activity activity, Runnable r) {
		activity.getWindow().getDecorView().postDelayed(r, delay);
	}

	private void placeContent() {
		View box = getChildAt(0);
		LayoutParams lp = (LayoutParams) box.getLayoutParams();
		RectF r = holeRect();
		int height = getRootView().getHeight() > 0 ? getRootView().getHeight() : getResources().getDisplayMetrics().heightPixels;
		if (r.centerY() < height / 2) {
			lp.gravity = Gravity.TOP;
			lp.topMargin = (int) Math.ceil(r.bottom);
		} else {
			lp.gravity = Gravity.BOTTOM;
			lp.bottomMargin = height - (int) Math.floor(r.top);
		}
		box.setLayoutParams(lp);
	}

	private Rect targetRect() {
		int[] loc = new int[2];
		target.getLocationInWindow(loc);
		return new Rect(loc[0], loc[1], loc[0] + target.getWidth(), loc[1] + target.getHeight());
	}

	/** 遮罩上挖空的范围：矩形即目标本身，圆形为外接正方形 */
	private RectF holeRect() {
		RectF r = new RectF(targetRect());
		if (!rectangle) {
			float radius = Math.max(r.width(), r.height()) / 2f + 10;
			r.set(r.centerX() - radius, r.centerY() - radius, r.centerX() + radius, r.centerY() + radius);
		}
		return r;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		hole.reset();
		if (target != null) {
			RectF r = holeRect();
			if (rectangle) {
				hole.addRect(r, Path.Direction.CW);
			} else {
				hole.addOval(r, Path.Direction.CW);
			}
		}
		hole.setFillType(Path.FillType.INVERSE_WINDING);
		canvas.drawPath(hole, dimPaint);
	}

	/**
	 * The overlay leaves the window at once, with no fade-out as in the library's view.
	 */
	private void hide() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (onDismissed != null) {
			onDismissed.run();
		}
	}

	public static class Builder {

		private final Activity activity;
		private final MaterialShowcaseView view;

		public Builder(Activity activity) {
			this.activity = activity;
			this.view = new MaterialShowcaseView(activity);
		}

		public Builder setTarget(View target) {
			view.target = target;
			return this;
		}

		/**
		 * fullWidth is ignored, so the hole is always just the target's bounds; in the library,
		 * true stretches the rectangle across the full width.
		 */
		public Builder withRectangleShape(boolean fullWidth) {
			view.rectangle = true;
			return this;
		}

		/** 遮罩总是盖住整个窗口（含导航栏区域） */
		public Builder renderOverNavigationBar() {
			return this;
		}

		public Builder setDismissText(CharSequence text) {
			view.dismissView.setText(text);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			view.contentView.setText(text);
			return this;
		}

		public Builder setDelay(int delayMillis) {
			view.delay = delayMillis;
			return this;
		}

		public Builder singleUse(String showcaseId) {
			view.singleUseId = showcaseId;
			return this;
		}

		public MaterialShowcaseView build() {
			return view;
		}

		public MaterialShowcaseView show() {
			view.show(activity);
			return view;
		}
	}
}

/*
 * Common base for the app's screens. It registers each activity in ActivityStack for its lifetime,
 * wires the shared title bar, and supplies empty network-callback and click handlers for
 * subclasses to override. On every onStart it may also lay a one-time guide image over the
 * content. Subclasses opt in by returning a nonzero drawable id from getGuideResourceId and pick
 * the dismiss style with getGuideButtonType; whether a screen has been guided is kept per class
 * name through GotyeService.
 */
package com.evlalin.golf.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlalin.golf.R;
import com.evlalin.golf.app.ActivityStack;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener, IConnection {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the removal in onDestroy, so the stack holds an activity from creation until
		// destruction.
		ActivityStack.add(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.remove(this);
	}

	/**
	 * Requires the current layout to contain title_center_tv and title_back_butn, so call it after
	 * setContentView; the back button just finishes the activity.
	 */
	protected void initTitle(String title) {
		TextView titltTv = (TextView) findViewById(R.id.title_center_tv);
		titltTv.setText(title);
		titltTv.requestFocus();
		Button butn = (Button) findViewById(R.id.title_back_butn);
		butn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	public int loginResultArrive(String functionName, Object data) {
		return 0;
	}

	public int commonConectResult(String result) {
		return 0;
	}

	public void onAttachedToWindow() {

		try {
			super.onAttachedToWindow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onStart() {
		super.onStart();
		addGuideImage();
	}

	/**
	 * Returns the title text with the simple class name appended directly, with no separator;
	 * without a title view it returns just the class name.
	 */
	public String getTitleStr() {
		TextView title = (TextView) findViewById(R.id.title_center_tv);
		if (title != null) {
			return title.getText().toString() + getClass().getSimpleName();
		}
		return "" +  getClass().getSimpleName();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void commonConectResult(String result, int actionType) {
		
	}

	/**
	 * Counts skips of the guide during this instance's life; any value above 0 stops addGuideImage
	 * from showing it again on later onStart calls.
	 */
	private int times; //当时页面提示过几次了
	public void addGuideImage() {
		final View decorView = getWindow().getDecorView();
		final View margin = decorView.findViewById(R.id.content_view);
		if (margin == null) {
			return;
		}

		// The guided flag is keyed by the concrete subclass name, so each screen type is guided
		// once, independently of the others.
		boolean isguided= GotyeService.activityIsGuided(this, getClass().getName());
		if (isguided) {//页面之前提示过
			return;
		}
		if (times > 0) {//页面提示过，应用没挂的时候
			return;
		}

		ViewParent viewParent = margin.getParent();
		// The overlay is added to the content view's FrameLayout parent so it draws over the whole
		// content; with any other parent nothing is shown.
		if (viewParent instanceof FrameLayout) {
			final FrameLayout frameLayout = (FrameLayout) viewParent;
			if (getGuideResourceId() != 0) {
				final View guideView = LayoutInflater.from(this).inflate(R.layout.view_guide, null);
				ImageView guideImage = (ImageView) guideView.findViewById(R.id.guideImage);
				TextView notShow = (TextView) guideView.findViewById(R.id.notShow);
				TextView skip = (TextView) guideView.findViewById(R.id.skip);
				guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
				guideImage.setImageResource(getGuideResourceId());
				if (getGuideButtonType() != 0) {
					guideView.findViewById(R.id.operator).setVisibility(View.VISIBLE);
					notShow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							frameLayout.removeView(guideView);
							GotyeService.setIsGuided(getApplicationContext(), BaseActivity.this.getClass().getName());
						}
					});
					skip.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							times++;
							frameLayout.removeView(guideView);
							GotyeService.setIsGuided(getApplicationContext(), BaseActivity.this.getClass().getName());
						}
					});
					// Setting a click listener makes the image clickable, so taps on it are
					// consumed and only the two buttons close the guide.
					guideImage.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
						}
					});
				}else {
					guideImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							frameLayout.removeView(guideView);
							GotyeService.setIsGuided(getApplicationContext(), BaseActivity.this.getClass().getName());
						}
					});
				}
				
				frameLayout.addView(guideView);
			}
		}
	}

	public int getGuideResourceId() {
		return 0;
	}

	public int getGuideButtonType() {
		return 0;
	}

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		// setToDefaults resets values such as fontScale to 1, so each call pushes a default
		// configuration into the resources and the system font size is not applied.
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;
	}

}

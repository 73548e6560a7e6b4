/*
 * Hosts the golf teaching news list with a right-side drawer for choosing a category. init puts
 * the list fragment into the container and a GolfNewsConsult fragment into the drawer, giving the
 * latter the handler. Messages sent to that handler close the drawer and, for a chosen
 * DictionaryItem, pass its id to the list through setConsult. The title button opens the drawer,
 * and the toTop view scrolls the list back up.
 */
package com.evlalin.golf.activity.sub;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.fragment.clubroom.fragment.GolfNewsFragment;

/**
 * 高尔夫新闻 Activity
 *
 */
public class GolfNewsActivity extends BaseActivity{
	private static final String TAG = "GOLF_NEWS";
	private GolfNewsFragment fragment;
	private DrawerLayout mDrawerLayout;
	private ImageView rightBtn;
	private GolfNewsConsult golfNewsConsult;
	/**
	 * The handler is built on the main thread, so dispatchMessage runs there. what 1 only closes
	 * the drawer. what 2 expects a DictionaryItem in obj, applies its id to the list, then closes
	 * the drawer. Other codes are ignored.
	 */
	Handler mHandle = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mDrawerLayout.closeDrawers();
				break;
			case 2:
				DictionaryItem item = (DictionaryItem) msg.obj;
				fragment.setConsult(item.getId());
				mDrawerLayout.closeDrawers();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		init();
	}
	
	protected void init(){
		initTitle("高球教学");
		fragment = new GolfNewsFragment();

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, fragment, TAG);
		ft.commitAllowingStateLoss();
		rightBtn = (ImageView) findViewById(R.id.title_right_tv2);
		Drawable drawable = getResources().getDrawable(R.drawable.ico_classify_white);
		rightBtn.setImageDrawable(drawable);
		rightBtn.setVisibility(View.VISIBLE);
		// mDrawerLayout is assigned a few lines later; the listener reads it only when clicked.
		rightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(Gravity.RIGHT);
			}
		});
		mDrawerLayout = (DrawerLayout) findViewById(R.id.root);
		golfNewsConsult = new GolfNewsConsult(mHandle);
		FragmentTransaction fragment = getSupportFragmentManager().beginTransaction();
		fragment.replace(R.id.navigation_drawer, golfNewsConsult,null);
		fragment.addToBackStack(null);
		fragment.commit();
		findViewById(R.id.toTop).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The outer-class qualifier is needed because the local FragmentTransaction, also
				// named fragment, would otherwise shadow the list fragment field.
				GolfNewsActivity.this.fragment.scorllToTop();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Calling finish after super ends the screen even when super only popped the back-stack
		// entry that added the drawer fragment.
		super.onBackPressed();
		finish();
	}
}

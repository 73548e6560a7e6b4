/*
 * Shows album images in a full-screen pager and lets the user tick images for selection, reporting
 * each change and the final choice by broadcast. Callers start it through the static starters,
 * which pack URL lists, a start position, an optional ImageSize and the album beans into the
 * intent. onCreate reads these back and gives the preferred URL list to ImageAdapter. albums is
 * indexed by page position, so it is expected to hold one bean per image in the same order, and
 * pos must match the shown page before it is used. Back, photo tap and the choose button each send
 * the same INTENT_ALBUM broadcast with the album list, the caller's index and the selected URLs.
 */
package com.quarevia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GameEventAlbumAdapter;
import com.evlalin.golf.bean.AlbumDetailBean;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imkit.picture.photoview.OnPhotoTapListener;
import io.rong.imkit.picture.photoview.PhotoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览页
 */
public class PreviewDlActivity extends BaseActivity {
	private ViewPager viewPager; // 滑动控件
	private LinearLayout guideGroup; // 图片数量小圆点布局
	private List<View> guideViewList = new ArrayList<>(); // 图片数量小圆点图片集合
	private int startPos; // 起始位置
	private int pos; // 当前位置
	/**
	 * Full-size image URLs; their count drives the page title.
	 */
	private ArrayList<String> imgUrls;
	/**
	 * Lighter URL variant; when present, the pager shows these instead of imgUrls.
	 */
	private ArrayList<String> slimUrls;
	private ImageAdapter mAdapter;
	public ImageSize imageSize;
	private Handler mhandler;

	public static final String INTENT_IMGURLS = "imgurls";
	public static final String INTENT_SLIMURLS = "slimUrls";
	public static final String INTENT_POSITION = "position";
	public static final String INTENT_IMAGESIZE = "imagesize";
	public static final String INTENT_ALBUMBEAN = "albumDetailBeen";
	public static final String INTENT_ALBUM = "com.quarevia.activity.PreviewDlActivity.FROM_SETTING_PLAYER_ALBUM";
	public static final String  INTENT_FRAGMENT_POSITION ="fragment_position";

	/**
	 * Also passes index, which comes back unchanged in the result broadcast; each list is copied
	 * into an ArrayList because the intent extras here need that concrete type.
	 */
	public static void startPreviewDlActivity(Context mContext,
											  List<String> imgUrls, List<String> slimUrls, int position, ImageSize sizes, List<AlbumDetailBean> mAlbumDetailBean,int index){
		Intent intent = new Intent(mContext,
				PreviewDlActivity.class);
		intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
		intent.putStringArrayListExtra(INTENT_SLIMURLS, new ArrayList<String>(slimUrls));
		intent.putExtra(INTENT_POSITION, position);
		intent.putExtra(INTENT_IMAGESIZE, sizes);
		intent.putExtra(INTENT_ALBUMBEAN,new ArrayList<>(mAlbumDetailBean));
		intent.putExtra(INTENT_FRAGMENT_POSITION,index);
		mContext.startActivity(intent);
	}

	/**
	 * Same as above without index, so the activity reads the default of -1.
	 */
	public static void startPreviewDlActivity(Context mContext,
											  List<String> imgUrls, List<String> slimUrls, int position, ImageSize sizes,List<AlbumDetailBean> mAlbumDetailBean){
		Intent intent = new Intent(mContext,
				PreviewDlActivity.class);
		intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
		intent.putStringArrayListExtra(INTENT_SLIMURLS, new ArrayList<String>(slimUrls));
		intent.putExtra(INTENT_POSITION, position);
		intent.putExtra(INTENT_IMAGESIZE, sizes);
		intent.putExtra(INTENT_ALBUMBEAN,new ArrayList<>(mAlbumDetailBean));
		mContext.startActivity(intent);
	}



	/**
	 * No slim URL extra is set, so slimUrls reads back null and the pager shows these paths
	 * directly.
	 */
	public static void startPreviewDlActivity(Context mContext,
			List<String> filePaths, int position, ImageSize sizes,ArrayList<AlbumDetailBean> mAlbumDetailBean) {
		Intent intent = new Intent(mContext, PreviewDlActivity.class);
		intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(filePaths));
		intent.putExtra(INTENT_POSITION, position);
		intent.putExtra(INTENT_IMAGESIZE, sizes);
		intent.putExtra(INTENT_ALBUMBEAN,new ArrayList<>(mAlbumDetailBean));
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		viewPager = findViewById(R.id.pager);
		album_number=findViewById(R.id.album_number);
		getIntentData(); // 获取相关数据
		// handler is a field set when the activity is constructed, so it already exists here; the
		// adapter messages it when a photo is tapped.
		mAdapter = new ImageAdapter(this,handler);
		if(slimUrls !=null){
			mAdapter.setDatas(slimUrls);
		}
		else{
			mAdapter.setDatas(imgUrls);
		}
		mAdapter.setImageSize(imageSize);
		viewPager.setAdapter(mAdapter);
		imageButton=(CheckBox)findViewById(R.id.cb_album);
		imageButton.setVisibility(View.VISIBLE);
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean at the current page holds the checked state. A ticked page that is
				// tapped becomes unchecked, and setalbums(1) removes its URL; an unticked one
				// becomes checked, and setalbums(0) adds it.
				if(albums.get(pos).isChecked()){
					imageButton.setChecked(false);
					albums.get(pos).setChecked(false);
					setalbums(1);
				}else {
					imageButton.setChecked(true);
					albums.get(pos).setChecked(true);
					setalbums(0);
				}
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				pos=position;
				// The title is 1-based: page index 2 of 5 URLs shows 3/5.
				initTitle((position + 1)+ "/" + imgUrls.size());
				if(albums.get(position).isChecked()){
					imageButton.setChecked(true);
				}else {
					imageButton.setChecked(false);
				}
			}

		});
		// For a nonzero start this fires onPageSelected, which sets pos, the title and the
		// checkbox. When the target is already page 0 no callback fires, hence the pos == 0 branch
		// below.
		viewPager.setCurrentItem(startPos);
		// Any value other than 0 or 1 takes the rebuild branch, filling photoUrls from every bean
		// already checked on entry.
		setalbums(3);
		if (pos == 0) {
			initTitle(((pos + 1) + "/" + imgUrls.size()));
			if(albums.get(pos).isChecked()){
				imageButton.setChecked(true);
			}else {
				imageButton.setChecked(false);
			}
		}
	}

	/**
	 * 获取相关数据
	 */
	private void getIntentData() {
		startPos = getIntent().getIntExtra(INTENT_POSITION, 0);
		imgUrls =  getIntent().getStringArrayListExtra(INTENT_IMGURLS);
		slimUrls =  getIntent().getStringArrayListExtra(INTENT_SLIMURLS);
		imageSize = (ImageSize) getIntent().getSerializableExtra(
				INTENT_IMAGESIZE);
		// A missing extra leaves albums null; index stays -1 unless the first starter supplied it.
		albums=(ArrayList)getIntent().getSerializableExtra(INTENT_ALBUMBEAN);
	 		index =getIntent().getIntExtra(INTENT_FRAGMENT_POSITION,-1);
	}

	/**
	 * 定义滑动适配器
	 *
	 */
	private static class ImageAdapter extends PagerAdapter {
		private List<String> datas = new ArrayList<>();
		private ImageSize imageSize;
		private ImageView smallImageView = null;
		private Context context;
		private LayoutInflater inflater;
		private Handler mhandler;
		public ImageAdapter(Context context,Handler handler) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.mhandler = handler;
		}

		/**
		 * 设置数据，为空时保留原数据
		 *
		 * @param list
		 */
		public void setDatas(List<String> list) {
			if (list != null) {
				datas = list;
			}
		}

		public void setImageSize(ImageSize imageSize2) {
			this.imageSize = imageSize2;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so a page matches only its
			// own view.
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ProgressBar pb;

			// The inflated root must be a FrameLayout, because the overlays below are added by
			// casting it.
			final View imageLayout = inflater.inflate(
					R.layout.item_pager_image, container, false);
			if (imageLayout != null) {
				final PhotoView imageView = (PhotoView) imageLayout
						.findViewById(R.id.image);

				imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
					@Override
					public void onPhotoTap(ImageView imageView, float x, float y) {
						// Any tap on the photo asks the activity's handler to close the preview
						// and send the result broadcast.
						mhandler.sendEmptyMessage(1);
					}
				});

				if (imageSize != null) {
					// When a size was given, an ImageView of exactly that pixel size is centred
					// over the page.
					smallImageView = new ImageView(context);
					FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
							imageSize.getWidth(), imageSize.getHeight());
					param.gravity = Gravity.CENTER;
					smallImageView.setLayoutParams(param);
					smallImageView.setScaleType(ScaleType.CENTER_CROP);
					((FrameLayout) imageLayout).addView(smallImageView); // 创建一个ImageView对象，居于一开始显示
				}



				// Centred spinner, hidden once Glide reports either success or failure.
				pb = new ProgressBar(context);
				FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				param2.gravity = Gravity.CENTER;
				pb.setLayoutParams(param2);
				pb.setIndeterminateDrawable(context.getResources()
						.getDrawable(R.drawable.progress_medium_holo));
				((FrameLayout) imageLayout).addView(pb);

				String imageUrl = datas.get(position);
				imageUrl=imageUrl.replace("file://","");
	 
				// Results are cached on disk but never kept in the memory cache.
				RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.skipMemoryCache(true);

				Glide.with(context)
						.load(imageUrl)
						.apply( options)
						.thumbnail(0.1f)
						.listener(new RequestListener<Drawable>() {
							@Override
							public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
								pb.setVisibility(View.GONE);
								// Returning false lets Glide still apply its normal failure or
								// success handling to the target.
								return false;
							}

							@Override
							public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
								pb.setVisibility(View.GONE);
								return false;
							}
						})
						.into(imageView);

	 
				// Adds the page at the front of the container; destroyItem removes the same view.
				container.addView(imageLayout, 0);
			}
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to restore.
			return null;
		}

	}

	/**
	 * Target size in pixels for the overlay view; it is Serializable so it can travel through the
	 * intent as INTENT_IMAGESIZE.
	 */
	public static class ImageSize implements Serializable{
		private int width;
		private int height;
		public ImageSize(int width,int height){
			this.width = width;
			this.height = height;
		}
		public int getHeight() {
			return height;
		}
		public void setHeight(int height) {
			this.height = height;
		}
		public int getWidth() {
			return width;
		}
		public void setWidth(int width) {
			this.width = width;
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// An exception thrown anywhere in touch dispatch is printed, and the event is reported
			// as not consumed.
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		this.guideViewList.clear();
		super.onDestroy();
	}

	/**
	 * Mode 0 follows a tick, and mode 1 follows an untick but adds the URL back if the bean is
	 * still checked. Any other value rebuilds the selection from all checked beans. Each mode ends
	 * by showing the selected count: three selected URLs show 3. The choose button's listener and
	 * label are set again on every call.
	 */
	private void setalbums(int setNumber) {
		if(setNumber==0){
			if(albums.get(pos).isChecked()){
				photoUrls.add(albums.get(pos).getPicUrl());
				// Tells listeners of GAME_EVENT_ALBUM_SELECT that this bean was added; index is
				// always -1 from this screen.
				Intent intent = new Intent(GameEventAlbumAdapter.GAME_EVENT_ALBUM_SELECT);
				intent.putExtra("isAdd",true);
				intent.putExtra("pic",albums.get(pos));
				intent.putExtra("index", -1);
				sendBroadcast(intent);
			}
			album_number.setText(String.valueOf(photoUrls.size()));
		}else if(setNumber==1){
			if(!albums.get(pos).isChecked()){
				// remove drops the first equal URL string, so one untick removes one entry.
				photoUrls.remove(albums.get(pos).getPicUrl());
				Intent intent = new Intent(GameEventAlbumAdapter.GAME_EVENT_ALBUM_SELECT);
				intent.putExtra("isAdd",false);
				intent.putExtra("pic",albums.get(pos));
				intent.putExtra("index", -1);
				sendBroadcast(intent);
			}else {
				photoUrls.add(albums.get(pos).getPicUrl());
				Intent intent = new Intent(GameEventAlbumAdapter.GAME_EVENT_ALBUM_SELECT);
				intent.putExtra("isAdd",true);
				intent.putExtra("pic",albums.get(pos));
				intent.putExtra("index", -1);
				sendBroadcast(intent);
			}
			album_number.setText(String.valueOf(photoUrls.size()));
		}else {
			// photoUrls is not cleared first, so found URLs are appended; at onCreate the list is
			// still empty.
			for(int i=0;i<albums.size();i++){
				if(albums.get(i).isChecked()){
					photoUrls.add(albums.get(i).getPicUrl());
				}
			}
			album_number.setText(String.valueOf(photoUrls.size()));

		}
		TextView choocse=findViewById(R.id.choose);
		choocse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty selection shows a toast and keeps the preview open.
				if(photoUrls.size()>0){
					// The INTENT_ALBUM broadcast; carries the full album list, the
					// caller's index and a copy of the selected URLs.
					Intent albums_back=new Intent(INTENT_ALBUM);
					albums_back.putExtra("AlbumDetailBean",albums);
					albums_back.putExtra("index", index);
					albums_back.putExtra("photoUrls", new ArrayList<>(photoUrls));
					PreviewDlActivity.this.finish();
					PreviewDlActivity.this. sendBroadcast(albums_back);
				}else {
					ToastManager.showToastInLong(PreviewDlActivity.this,"请选择图片");
				}
			}
		});
		// The label shows whether any URL is selected.
		if(photoUrls.size()>0){
			choocse.setText("已完成");
		}else {
			choocse.setText("请选择");
		}
	}
	public void setHandler(Handler mHander) {
		this.mhandler=mHander;
	}



	@Override
	public void onClick(View v) {
		v.getId();
	}

	private boolean ischeck;
	private TextView album_number;
	private CheckBox imageButton;
	private ArrayList<AlbumDetailBean> albums = new ArrayList<>();
	private List<String> photoUrls = new ArrayList<>();
	private int index =-1;
	/**
	 * Handler bound to the thread that constructs the activity. Every message, whatever its what
	 * value, closes the preview and sends the result broadcast.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			finish();
			Intent albums_back=new Intent(INTENT_ALBUM);
			albums_back.putExtra("AlbumDetailBean",albums);
			albums_back.putExtra("index", index);
			albums_back.putExtra("photoUrls", new ArrayList<>(photoUrls));
			PreviewDlActivity.this.finish();
			PreviewDlActivity.this. sendBroadcast(albums_back);
		}
	};

	@Override
	public void onBackPressed() {
		// super handles back navigation, and the result broadcast follows without the
		// empty-selection check used by the choose button.
		super.onBackPressed();
		Intent intent = new Intent(INTENT_ALBUM);
		intent.putExtra("AlbumDetailBean",albums);
		intent.putExtra("index", index);
		intent.putExtra("photoUrls", new ArrayList<>(photoUrls));
		finish();
		sendBroadcast(intent);
	}
}

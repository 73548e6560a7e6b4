/*
 * Shows a list of images full screen in a ViewPager, one page per URL. The static launchers pack
 * URL lists, a start index, an optional placeholder size and optional album beans into an Intent,
 * and getIntentData reads them back in onCreate. ImageAdapter builds each page and loads it
 * through Glide, showing a spinner and a percent label until the loader reports done. Tapping a
 * photo posts to handler, which finishes the activity. onClick saves the current remote image
 * through AsyncImageTask once storage permission is granted, with progress sent back to
 * saveImagehandler; it also loads the picUrls entry for the current page and opens a warning
 * dialog for its album bean.
 */
package com.quarevia.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.AlbumDetailBean;
import com.evlalin.golf.dialog.GameEventWarnDialog;
import com.evlalin.golf.glide.GlideImageLoader;
import com.evlalin.golf.glide.OnGlideImageViewListener;
import com.evlalin.golf.util.AsyncImageTask;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.picture.photoview.OnPhotoTapListener;
import io.rong.imkit.picture.photoview.PhotoView;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePagerActivity extends BaseActivity {
    /**
     * The INTENT_ keys are shared by the launchers and getIntentData, so a key changed on one side
     * breaks the round trip through the Intent.
     */
    public static final String INTENT_IMAGESIZE = "imagesize";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_SLIMURLS = "slimUrls";
    public static final String INTENT_PICTURE = "picture";
    public static final String INTENT_PICTURE_BEAN = "picture_bean";
    private ImageAdapter mAdapter;
    /**
     * Each instance of this activity keeps the lists read from its own intent in getIntentData.
     */
    private List<AlbumDetailBean> mPictureList = new ArrayList<AlbumDetailBean>();
    /**
     * imgUrls holds the URL shown on each page; its size sets the page count and the counter's
     * denominator. picUrls is indexed by the same page position and is only read by loadBigImage.
     */
    private ArrayList<String> imgUrls;
    private ArrayList<String> slimUrls;
    private ArrayList<String> picUrls;
    private ViewPager viewPager;
    private TextView load;
    private TextView warn;
    private TextView count;
    private int startPos;
    /**
     * When this is non-null, every page gets a centre-cropped placeholder ImageView of exactly
     * this width and height in pixels.
     */
    public ImageSize imageSize;
    /**
     * Holds the indicator views built by addGuideView so the current one can be found again;
     * onDestroy clears it.
     */
    private List<View> guideViewList = new ArrayList<>();
    /**
     * setLoading passes this to every Glide request: the disk cache stores everything and the
     * memory cache is skipped. It is read when a request starts, so it must be set before the
     * pager creates pages.
     */
    private RequestOptions options;

    /**
     * 打开图片查看器
     *
     * @param context
     * @param position 图片下标
     * @param imgsize  图片长宽
     */
    public static void startImagePagerActivity(Context context,
                                               List<String> imgUrls, int position, ImageSize imgsize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // putStringArrayListExtra needs an ArrayList, so the caller's List is wrapped. This
        // launcher sends no slim, picture or bean extras, so those fields read back as null.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(
                imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imgsize);
        context.startActivity(intent);
    }


    /**
     * showUrls becomes the displayed list under INTENT_IMGURLS, while imsUrls goes under
     * INTENT_PICTURE for loadBigImage. The Serializable cast throws ClassCastException if
     * mPictures' list type isn't Serializable.
     */
    public static void startImagePagerActivity(Context context, List<String> imsUrls, List<String> showUrls, List<String> slmUrls, int position, ImageSize imgsize, List<AlbumDetailBean> mPictures) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(
                showUrls));
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imgsize);
        intent.putStringArrayListExtra(INTENT_SLIMURLS, new ArrayList<String>(slmUrls));
        intent.putStringArrayListExtra(INTENT_PICTURE, new ArrayList<String>(imsUrls));
        intent.putExtra(INTENT_PICTURE_BEAN, (Serializable) mPictures);
        context.startActivity(intent);
    }

    public static void startImagePagerActivity(Context context,
                                               List<String> imgUrls, List<String> slimUrls, int position, ImageSize imgsize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(
                imgUrls));
        intent.putStringArrayListExtra(INTENT_SLIMURLS, new ArrayList<String>(
                slimUrls));
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imgsize);
        // NEW_TASK lets this launcher be called with a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These three flags let the layout extend under a translucent status bar for a full-screen
        // view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_imagepager);

        viewPager = findViewById(R.id.pager);
        findViewById(R.id.downloadImag).setOnClickListener(this);

        // Must run before the counter text and setDatas below, because both read imgUrls, which is
        // only assigned here.
        getIntentData();
        mAdapter = new ImageAdapter(this, handler);
        load = (TextView) findViewById(R.id.loading_big);
        warn = (TextView) findViewById(R.id.warning);
        count = (TextView) findViewById(R.id.count);
        warn.setOnClickListener(this);

        // The pager has no adapter yet, so this always shows page 1. setCurrentItem then fires
        // onPageSelected; for example, startPos 2 with 5 URLs gives "1/5" and then "3/5".
        count.setText((viewPager.getCurrentItem() + 1) + "/" + imgUrls.size());
        // The warning button appears only when album beans came with the Intent; only the launcher
        // with mPictures sends them.
        if (mPictureList != null && mPictureList.size() > 0) {
            warn.setVisibility(View.VISIBLE);
        }
        mAdapter.setDatas(imgUrls);
        mAdapter.setImageSize(imageSize);
        viewPager.setAdapter(mAdapter);

        // This listener must be added before setCurrentItem(startPos), or the jump to the start
        // page would not update the counter.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                count.setText((position + 1) + "/" + imgUrls.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setCurrentItem(startPos);

        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);

    }

    private void getIntentData() {
        // A missing position defaults to 0. Missing list extras come back as null, and this also
        // replaces the empty mPictureList with null when no beans were sent.
        this.startPos = getIntent().getIntExtra(INTENT_POSITION, 0);
        this.imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        this.slimUrls = getIntent().getStringArrayListExtra(INTENT_SLIMURLS);
        this.imageSize = (ImageSize) getIntent().getSerializableExtra(
                INTENT_IMAGESIZE);
        mPictureList = (List<AlbumDetailBean>) getIntent().getSerializableExtra(INTENT_PICTURE_BEAN);
        picUrls = getIntent().getStringArrayListExtra(INTENT_PICTURE);
    }

    /**
     * 引导图片
     *
     * @param guideLl
     */
    private void addGuideView(LinearLayout guideLl, int current, ArrayList<String> urls) {
        if (urls != null && urls.size() > 0) {
            guideViewList.clear();
            for (int i = 0; i < urls.size(); i++) {
                View view = new View(this);
                view.setBackgroundResource(R.drawable.selector_guide_bg);
                view.setSelected(i == current);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.gudieview_width),
                        getResources().getDimensionPixelSize(R.dimen.gudieview_heigh)
                );
                params.setMargins(10, 0, 0, 0);
                guideLl.addView(view, params);
                guideViewList.add(view);
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while dispatching is printed instead of crashing the activity, and
        // the event is then reported as not consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Every message closes the viewer whatever its what value; the photo-tap listener sends what
     * 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ImagePagerActivity.this.finish();
        }
    };

    @Override
    protected void onDestroy() {
        guideViewList.clear();
        super.onDestroy();
    }

    /**
     * Each page is a FrameLayout inflated from item_pager_image. imageViewMap maps a position to
     * its live page so loadBigImage can find it again. percentTv always points at the label of the
     * page instantiated most recently.
     */
    private class ImageAdapter extends PagerAdapter {

        private List<String> datas = new ArrayList<String>();
        private LayoutInflater inflater;
        private Context context;
        private TextView percentTv;
        private ImageSize imageSize;
        private ImageView smallImageView = null;
        private Map<Integer, View> imageViewMap = new HashMap<Integer, View>();

        private Handler mhandler;

        public ImageAdapter(Context context,
                     Handler handler) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            mhandler = handler;
        }

        /**
         * A null argument is ignored, so datas keeps its current list. The list is kept by
         * reference, so the adapter and the activity share imgUrls.
         */
        public void setDatas(List<String> datas) {
            if (datas != null) {
                this.datas = datas;
            }
        }

        public void setImageSize(ImageSize imgsize) {
            this.imageSize = imgsize;
        }


        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        /**
         * Requires pos to be a page the pager still holds; otherwise the map lookup returns null.
         * It adds a new spinner on each call and routes progress to percentTv, which may belong to
         * another page. picUrls must be non-null and have an entry at pos.
         */
        public void loadBigImage(int pos) {
            ProgressBar progressBar = new ProgressBar(context);
            FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lparams.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(lparams);
            progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progress_medium_holo));

            View imageLayout = imageViewMap.get(pos);
            ((FrameLayout) imageLayout).addView(progressBar);
            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            setLoading(imageView, picUrls.get(pos), percentTv, progressBar);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // attachToRoot is false because the page is added to the container explicitly below,
            // at index 0.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
                    false);
            if (imageLayout != null) {
                PhotoView imageView = (PhotoView) imageLayout
                        .findViewById(R.id.image);
                // A position can be stored again when its page is rebuilt; destroyItem only
                // removes the entry if it still maps to that old view.
                imageViewMap.put(position, imageLayout);
                percentTv = (TextView) imageLayout
                        .findViewById(R.id.percent);

                imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        mhandler.sendEmptyMessage(1);
                    }
                });


                // The placeholder is added before the spinner, so the spinner draws on top of it.
                if (this.imageSize != null) {
                    this.smallImageView = new ImageView(context);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.imageSize.getWidth(), this.imageSize.getHeight());
                    layoutParams.gravity = Gravity.CENTER;
                    this.smallImageView.setLayoutParams(layoutParams);
                    this.smallImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ((FrameLayout) imageLayout).addView(this.smallImageView);
                }
                ProgressBar progressBar = new ProgressBar(context);
                FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lparams.gravity = Gravity.CENTER;
                progressBar.setLayoutParams(lparams);
                progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progress_medium_holo));
                ((FrameLayout) imageLayout).addView(progressBar);
                String url = datas.get(position).replace("file://", "");
                if (url.startsWith("http")) {
                    setLoading(imageView, url, percentTv, progressBar);
                } else {
                    setLoading(imageView, url, percentTv, progressBar);
                }
                // The returned layout is the page key, which isViewFromObject matches by equality.
                view.addView(imageLayout, 0);
            }
            return imageLayout;
        }

        /**
         * Progress callbacks drive the spinner and percent label. A GlideException with a message
         * is shown as a toast and hides both. After that, visibility follows isDone and the label
         * shows the raw value, for example 45 becomes "45%". thumbnail(0.1f) first shows the image
         * at a tenth of its size while the full one loads.
         */
        private void setLoading(ImageView imageView, String url, TextView percent, final ProgressBar progressBar) {
            GlideImageLoader glideImageLoader = GlideImageLoader.create(imageView);
            glideImageLoader.setOnGlideImageViewListener(url, new OnGlideImageViewListener() {
                @Override
                public void onProgress(int progress, boolean isDone, GlideException exception) {
                    if (exception != null && !TextUtils.isEmpty(exception.getMessage())){
                        Toast.makeText(ImagePagerActivity.this.getApplicationContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                        percent.setVisibility(View.GONE);
                    }
                    percent.setVisibility(isDone ? View.GONE : View.VISIBLE);
                    progressBar.setVisibility(isDone ? View.GONE : View.VISIBLE);
                    percent.setText(String.valueOf(progress) + "%");
                }
            });
            glideImageLoader.requestBuilder(url, options).thumbnail(0.1f).into(imageView);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // ViewPager may create a new page for this position before it destroys the old one, so
            // the map entry is removed only if it still holds the object being destroyed.
            if (imageViewMap.get(position) == object) {
                imageViewMap.remove(position);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * Adapter state is not saved or restored; pages are rebuilt from datas.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Serializable so it can travel as an Intent extra; width and height are used directly as
     * layout pixels.
     */
    public static class ImageSize implements Serializable {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return this.height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return this.width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * dialog1 is created anew on each download click and is dismissed by saveImagehandler. path is
     * the download folder "golf" under the app's files directory.
     */
    private ProgressDialog dialog1;
    String path = null;
    /**
     * Every message rewrites the dialog text with arg1 as the percent. Only what 999 means done:
     * it closes the progress views and shows a success toast.
     */
    Handler saveImagehandler = new Handler(){
        public void handleMessage(Message message){
           dialog1.setMessage("正在下载(" + message.arg1 + "%)");
            if(message.what == 999){
                ProgressManager.closeProgress();
                dialog1.dismiss();
                ToastManager.showToastInLongBottom(ImagePagerActivity.this, "保存成功");
            }
        }
    };

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.downloadImag) {
            MobclickAgent.onEvent(this, "photo_download");
            RxPermissions rxPermissions = new RxPermissions(this);
            // RxPermissions emits a single true only when both storage permissions are granted.
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            // The double-click check runs after the permission result, so a fast
                            // second tap is dropped before a second dialog or task starts.
                            if (CommonTool.isFastDoubleClick()) {
                                return;
                            }
                            dialog1 = new ProgressDialog(this);
                            dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog1.setTitle("下载图片");
                            dialog1.setMessage("正在下载");
                            dialog1.setCancelable(false);
                            dialog1.show();
                            // Only URLs starting with "http" are downloaded. For any other URL the
                            // dialog is closed and the success toast is shown at once.
                            if (imgUrls.get(viewPager.getCurrentItem()) != null &&
                                    imgUrls.get(viewPager.getCurrentItem()).startsWith("http")) {
                                AsyncImageTask asyncImageTask = new AsyncImageTask(saveImagehandler);
                                path = SysApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "golf";
                                asyncImageTask.setCachePath(path);
                                // The task runs on AsyncImageTask's own pool and reports progress
                                // and completion through saveImagehandler.
                                asyncImageTask.executeOnExecutor(AsyncImageTask.threadPoolExecutor, imgUrls.get(viewPager.getCurrentItem()));
                            } else {
                                dialog1.dismiss();
                                ToastManager.showToastInLongBottom(this, "保存成功");
                            }
                        } else {
                            // When permission is denied, the user is sent toward the app's
                            // settings page with an explanation.
                            TDevice.getAppDetailSettingIntent(this,
                                    "此功能需要访问手机拍照权限",
                                    "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                        }
                    });

        } else if (i == R.id.loading_big) {
            mAdapter.loadBigImage(viewPager.getCurrentItem());

        } else if (i == R.id.warning) {
            // mPictureList is indexed by the current page, so it needs an entry for every page;
            // the button is only visible when that list is non-empty.
            new GameEventWarnDialog(this, mPictureList.get(viewPager.getCurrentItem()), warn.getX(), warn.getHeight()).show();

        }
    }

    /**
     * Handles progress on the main looper and holds the activity only weakly, so a pending message
     * does not keep it alive. Only what 1 is used: arg1 over arg2 gives the percent, and obj must
     * be a Boolean done flag.
     */
    private static class ProgressHandler extends Handler {
        private final WeakReference<Activity> mActivity;
        private final TextView mTextView;
        private int percent = 0;

        private ProgressHandler(Activity activity, TextView textView) {
            super(Looper.getMainLooper());  //避免出现：Can't create handler inside thread that has not called Looper.prepare()
            mActivity = new WeakReference<>(activity);
            mTextView = textView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() != null && msg.what == 1) {
                // arg2 must be non-zero, or the division throws. For example, arg1 30 and arg2 120
                // give 25.
                int percent = msg.arg1 * 100 / msg.arg2;

                // The label is hidden when loading is done or when the percent is lower than the
                // last one shown. Otherwise the new value is stored and displayed, so the shown
                // percent never goes down.
                if ((boolean) msg.obj || this.percent > percent) {
                    mTextView.setVisibility(View.GONE);
                } else {
                    this.percent = percent;
                    mTextView.setVisibility(View.VISIBLE);
                    mTextView.setText(this.percent + "%");
                }
            }
        }
    }

}

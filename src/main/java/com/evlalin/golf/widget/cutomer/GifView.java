/*
 * Plays a GIF through android.graphics.Movie, shrinking it to fit the measure spec and centring it
 * in the view. The movie comes from the styled attribute at construction, from setGifResource or
 * from setMovie, and each setter requests layout so that onMeasure works out the scale again.
 * While not paused, onDraw takes the frame time from uptime and asks for the next frame only while
 * mVisible holds, and the layout and visibility callbacks keep that flag up to date. setPaused
 * moves the start time so that resuming carries on from the frame that was frozen, and onClick
 * resumes playback.
 */
package com.evlalin.golf.widget.cutomer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.evlalin.golf.R;

public class GifView extends View implements View.OnClickListener{

    /**
     * Used in place of a zero duration from the Movie, so the modulo in updateAnimationTime never
     * divides by zero.
     */
    private static final int DEFAULT_MOVIEW_DURATION = 1000;
    private int mMovieResourceId = -1;  //GIF的id
    private Movie mMovie;
    private boolean mVisible=true;
    private long mMovieStart;  //记录动画运行的开始时刻
    private int mCurrentAnimationTime;  //当前应该播放的帧的时刻
    private int mMeasuredMovieWidth;  //GIF在View中的宽度
    private int mMeasuredMovieHeight;  //GIF在View中的高度
    private float mScale;  //GIF在view中的缩放比例
    private volatile boolean mPaused;  //暂停和开始的标志
    private float mLeft;
    private float mTop;

    //我们在XML中写的属性会被提取到AttributeSet的set中
    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setViewAttributes(context, attrs, defStyle);
    }

    public GifView(Context context){
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //解析GifView属性
    private void setViewAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //这部分是xml中的属性，前缀必须是自定义控件的GifView
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, R.style.Widget_GifView);
        // Indices 0 and 1 are positions within R.styleable.GifView. With -1 there is no resource,
        // and mMovie stays null until a setter supplies one.
        mMovieResourceId = arr.getResourceId(0, -1);  //取出gif文件资源
        mPaused = arr.getBoolean(1, false);  //取得是否暂停属性
        arr.recycle();  //获得属性用完后释放
        if (mMovieResourceId != -1) {
            mMovie = Movie.decodeStream(getResources().openRawResource(mMovieResourceId));
        }
    }

    public void setGifResource(int resId){
        mMovieResourceId=resId;
        mMovie=Movie.decodeStream(getResources().openRawResource(mMovieResourceId));  //方法会进行IO操作，进行大量的解码操作，注意在子线程中进行
        // A new movie may have a different size, so measuring and layout must run again.
        requestLayout();
    }

    //对外提供方法，用来接收解析好的gif对象
    public void setMovie(Movie movie) {
        mMovie = movie;
        requestLayout();
    }

    //获取封装好的Movie
    public Movie getMovie() {
        return mMovie;
    }

    //设置Movie的当前帧所对应的时刻
    public void setMovieTime(int time) {
        mCurrentAnimationTime = time;
        invalidate();
    }

    //设置暂停标志位
    public void setPaused(boolean paused) {
        mPaused = paused;
        if (!paused) {
            // Moves the start back by the frozen time. If the view is paused at 400 ms and resumed
            // at uptime 10000, the start becomes 9600, so the next frame is (10000 - 9600) % dur =
            // 400.
            mMovieStart = android.os.SystemClock.uptimeMillis() - mCurrentAnimationTime;
        }
        invalidate();
    }
    public boolean isPaused() {
        return mPaused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //如果GIF动画已解析完毕
        if (mMovie != null) {
            final int movieWidth = mMovie.width();
            final int movieHeight = mMovie.height();
            //如果加载的GIF图像宽度大于View的宽度，需要进行缩放
            float scaleH = 1f, scaleW = 1f;
            // The scale only ever shrinks, because each factor is at least 1. A movie 400 px wide
            // in a 200 px spec gives scaleW 2 and mScale 0.5. An UNSPECIFIED mode leaves the
            // factor for that side at 1.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                final int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth) {
                    scaleW = (float) movieWidth / (float) maximumWidth;
                }
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                final int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleH = (float) movieHeight / (float) maximumHeight;
                }
            }
            mScale = 1f / Math.max(scaleH, scaleW);
            mMeasuredMovieWidth = (int) (movieWidth*mScale);
            mMeasuredMovieHeight = (int) (movieHeight*mScale);
            setMeasuredDimension(mMeasuredMovieWidth, mMeasuredMovieHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Centres the scaled movie when the view ends up larger than the measured movie size.
        mLeft = (getWidth() - mMeasuredMovieWidth) / 2f;
        mTop = (getHeight() - mMeasuredMovieHeight) / 2f;
        mVisible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie != null) {
            // When paused, the last time is redrawn without scheduling another frame, so
            // setMovieTime can show a chosen frame.
            if (!mPaused) {
                updateAnimationTime();
                drawMovieFrame(canvas);
                invalidateView();
            } else {
                drawMovieFrame(canvas);
            }
        }
    }

    @SuppressLint("NewApi")
    private void invalidateView() {
        // The redraw loop runs only while visible. The visibility callbacks set mVisible and call
        // this again, which starts the loop again.
        if (mVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    private void updateAnimationTime() {
        long now = android.os.SystemClock.uptimeMillis();
        // A zero start means playback has not begun, so the first frame drawn gets time 0.
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int dur = mMovie.duration();
        if (dur == 0) {
            dur = DEFAULT_MOVIEW_DURATION;
        }
        // An elapsed time of 2500 ms with a 1000 ms duration gives frame time 500.
        mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
    }

    private void drawMovieFrame(Canvas canvas) {
        mMovie.setTime(mCurrentAnimationTime);
        canvas.save();
        // The offsets are divided by mScale so that they land at mLeft/mTop in view pixels once
        // the canvas is scaled. An offset of 50 at scale 0.5 is passed as 100.
        canvas.scale(mScale, mScale);
        mMovie.draw(canvas, mLeft / mScale, mTop / mScale);
        canvas.restore();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // When the screen turns off, mVisible is cleared and the frame loop stops.
        mVisible = screenState == SCREEN_STATE_ON;
        invalidateView();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        mVisible = visibility == VISIBLE;
        invalidateView();
    }



    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == VISIBLE;
        invalidateView();
    }


    @Override
    public void onClick(View v) {
        this.setPaused(false);
    }
}

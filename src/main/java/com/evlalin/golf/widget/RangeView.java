/*
 * Draws a course image scaled to the view and overlays up to three image-pixel points: a center
 * mark, the user's own position shown as a marker bitmap, and a draggable middle point joined to
 * both by lines labeled with scaled distances. Coordinates given to setCentPoint and setSelfPoint
 * become image pixels by linear interpolation between two calibration points from setBaseData,
 * then pass through Utility.transSrcxyToDstxy with the offset, rotation and size values. Image
 * pixels become screen pixels by multiplying by zoomX and zoomY, built from the ZoomState zoom,
 * the bitmap-to-view aspect quotient and the view-to-bitmap size ratio. AspectQuotient and
 * ZoomState are Observables: an aspect change makes BasicZoomControl reset and clamp the zoom, and
 * a zoom notification makes this view redraw. setBaseData and setCentPoint must run before
 * setSelfPoint, which reads the calibration and the center to place the middle point and derive
 * the distance rate.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evlalin.golf.R;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.Utility;

import java.util.Observable;
import java.util.Observer;

public class RangeView extends View implements Observer {

	private Bitmap mBitmap;
	private Context mContext;
	
	private Paint pointPaint;
	private Bitmap  mPointBmp ;
	
	private BasicZoomControl mZoomControl;
	private ZoomState mState;
	
	/**
	 * Raw coordinates of the center, kept so setSelfPoint can place the middle point at the
	 * coordinate midpoint and measure the real distance to it.
	 */
	private double centerBDx,centerBDy;
	
	/**
	 * Points in image-pixel space; an x of 0 or NaN means the point is unset, which is why onDraw
	 * skips it and clearData zeroes it.
	 */
	private Point centPoint = new Point();
	private Point selfPoint = new Point();
	private Point movePoint = new Point();
	
	/**
	 * Distance per image pixel, derived once in setSelfPoint; 0 or NaN means not yet derived, so
	 * clearData resets it to force a new value.
	 */
	private double picrate = 0;
	private double standDistance = 0; 
	
	
	/**
	 * 左边球场定位校准点真实经纬度
	 */
	private double leftBDx,leftBDy;
	/**
	 * 右边球场定位校准点真实经纬度
	 */
	private double rightBDx,rightBDy;
	
	/**
	 * 左上角校准点 图片上的像素点
	 */	    
	private double leftPx,leftPy;
	/**
	 * 右下角校准点 图片上的像素点
	 */	    
	private double rightPx,rightPy;
	/**
	 * 图片宽
	 */
	private double width;
	/**
	 * 图片高度
	 */
	private double height;
	/**
	 * 图片相对平移位置
	 */
	private double difx;
	/**
	 * 图片想对平移位置
	 */
	private double dify;
	
	
	/**
	 * 由零角度向右转为负 向左转数为正
	 */
	private double rot;
	 
	/**
	 *  单模
	 */
	private int model ;
	
	/**
	 * init must run first so the marker bitmap exists; the control's ZoomState is then observed by
	 * this view, and the shared AspectQuotient is handed to the control so aspect changes reach
	 * it.
	 */
	public RangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		mContext = context;
		mZoomControl = new BasicZoomControl();
		setZoomState( mZoomControl.getZoomState());
		mZoomControl.setAspectQuotient(getAspectQuotient());
	}

	
	/**
	 * The bitmap must be non-null; observers are told only if the quotient really changed, and
	 * onLayout recomputes it once the view has its laid-out size.
	 */
	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		mAspectQuotient.updateAspectQuotient(getWidth(), getHeight(),
				mBitmap.getWidth(), mBitmap.getHeight());
		mAspectQuotient.notifyObservers();
		invalidate();
	}
	
	
	public void setModel(int model){
		this.model = model;
	}

	/**
	 * Detaches from any previous state so only the current ZoomState triggers redraws.
	 */
	private void setZoomState(ZoomState state) {
		if (mState != null)
			mState.deleteObserver(this);
		mState = state;
		mState.addObserver(this);
		invalidate();
	}

	/**
	 * FILTER_BITMAP_FLAG smooths the bitmap when it is scaled into the destination rectangle.
	 */
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect mRectSrc = new Rect();
	private final Rect mRectDst = new Rect();

	private final AspectQuotient mAspectQuotient = new AspectQuotient();

	private AspectQuotient getAspectQuotient() {
		return mAspectQuotient;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if ((mBitmap == null) || mState == null) {
			return;
		}
		float aspectQuotient = mAspectQuotient.get();
		int vWidth = getWidth();
		int vHeight = getHeight();
		int bWidth = mBitmap.getWidth();
		int bHeight = mBitmap.getHeight();
		mState.getPanX();
		mState.getPanY();
		// Example: a 1000x500 bitmap in a 500x500 view gives quotient 2 and zoom 2, so getZoomX is
		// 2 and getZoomY is 1, and zoomX = 2*500/1000 = 1, zoomY = 1*500/500 = 1; a 500x1000
		// bitmap gives quotient 0.5, zoom clamped to 2, and again both factors equal 1.
		float zoomX = mState.getZoomX(aspectQuotient) * vWidth / bWidth;
		float zoomY = mState.getZoomY(aspectQuotient) * vHeight / bHeight;

		// Setup source and destination rectangles
		mRectSrc.left = 0;
		mRectSrc.top = 0;
		// The source rectangle covers the view's size divided by the zoom factors, measured from
		// the bitmap's top-left corner, and is stretched over the whole view; in the 1000x500
		// example it is the left 500x500 half.
		mRectSrc.right = (int) (mRectSrc.left + vWidth / zoomX);
		mRectSrc.bottom = (int) (mRectSrc.top + vHeight / zoomY);
		mRectDst.left = 0;
		mRectDst.top = 0;
		mRectDst.right = getWidth();
		mRectDst.bottom = getHeight();
		
		mRectSrc.left = 0;
		mRectSrc.top = 0;
		mRectDst.left = 0;
		mRectDst.top = 0;
		mRectDst.right=vWidth;
		mRectDst.bottom=vHeight;

		// Draw bitmap to screen
		canvas.drawBitmap(mBitmap, mRectSrc, mRectDst, mPaint);
		
		
		// The center mark is a filled radius-10 circle inside a radius-25 ring, both sizes in
		// screen pixels, so they do not grow with zoom.
		if(!Double.isNaN(centPoint.getX()) && centPoint.getX()!=0){
			Paint back = new Paint();
		 	back.setColor(Color.WHITE); back.setAntiAlias(true);
		 	canvas.drawCircle((float) centPoint.getX() * zoomX, (float) centPoint.getY() * zoomY,10,back); 
		    
		  
		 	Paint paint = new Paint();  
            paint.setStyle(Paint.Style.STROKE);// 不填充  
            paint.setColor(Color.WHITE);  
            paint.setAntiAlias(true);  //抗锯齿
            paint.setStrokeWidth(3);    
            canvas.drawCircle((float) centPoint.getX() * zoomX, (float) centPoint.getY() * zoomY,25,paint); 
		}
		
		// The lines and labels need both the self point and the middle point set; the middle point
		// gets a dot and a radius-40 ring to show where it can be dragged.
		if(!Double.isNaN(selfPoint.getX()) && selfPoint.getX()!=0&& !Double.isNaN(movePoint.getX()) && movePoint.getX()!=0){
			Paint backPaint = new Paint();
			backPaint.setColor(Color.WHITE);
			canvas.drawCircle((float) movePoint.getX() * zoomX, (float) movePoint.getY() * zoomY, 5, backPaint);
			
			Paint paint1  = new Paint();
			paint1.setColor(Color.WHITE);
			paint1.setStrokeWidth(2);
			paint1.setAntiAlias(true);
			canvas.drawLine((float) centPoint.getX() * zoomX, (float) centPoint.getY() * zoomY, (float) movePoint.getX() * zoomX, (float) movePoint.getY() * zoomY, paint1);
			canvas.drawLine((float) movePoint.getX() * zoomX, (float) movePoint.getY() * zoomY, (float) selfPoint.getX() * zoomX, (float) selfPoint.getY() * zoomY, paint1);
			
			
			Paint paint = new Paint();  
            paint.setStyle(Paint.Style.STROKE);// 不填充  
            paint.setColor(Color.WHITE);  
            paint.setAntiAlias(true);  //抗锯齿
            paint.setStrokeWidth(2);    
            canvas.drawCircle((float) movePoint.getX() * zoomX, (float) movePoint.getY() * zoomY,40,paint); 
            
            Paint textBackPaint = new Paint();
            textBackPaint.setTextSize(CommonTool.dip2px(mContext, 16)); //设定字体大小
            textBackPaint.setColor(Color.WHITE);
            textBackPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textBackPaint.setAntiAlias(true);
            // Screen-pixel length from center to middle point; dividing by zoomX turns it back
            // into image pixels and picrate turns those into distance. Example: length 200, zoomX
            // 2, picrate 0.5 gives 50, and the label shows round(50*1.0936133) = 55.
            double shortDis = Math.sqrt(Math.abs(centPoint.getX()*zoomX -movePoint.getX()*zoomX) *Math.abs(centPoint.getX()*zoomX - movePoint.getX()*zoomX) + Math.abs(centPoint.getY()*zoomY - movePoint.getY()*zoomY) * Math.abs(centPoint.getY()*zoomY - movePoint.getY()*zoomY));
            shortDis = shortDis*picrate/zoomX; 
            
            // No label is drawn while picrate is NaN or the length is zero; the text sits at the
            // midpoint of the segment.
            if(!Double.isNaN(shortDis) && shortDis!=0){
            	canvas.drawText(""+Math.round(shortDis*1.0936133), (float)((centPoint.getX() * zoomX + movePoint.getX()* zoomX)/2), (float)((centPoint.getY() * zoomY+ movePoint.getY()* zoomY)/2), textBackPaint);
            }
            
            // Same conversion for the segment from the middle point to the self point.
            double sh2 = Math.sqrt(Math.abs(movePoint.getX()*zoomX -selfPoint.getX()*zoomX) *Math.abs(movePoint.getX()*zoomX - selfPoint.getX()*zoomX) + Math.abs(movePoint.getY()*zoomY - selfPoint.getY()*zoomY) * Math.abs(movePoint.getY()*zoomY - selfPoint.getY()*zoomY));
            sh2 = sh2*picrate/zoomX; 
            if(!Double.isNaN(sh2) && sh2!=0){
            	canvas.drawText(""+Math.round(sh2*1.0936133), (float)((movePoint.getX() * zoomX + selfPoint.getX()* zoomX)/2), (float)((movePoint.getY() * zoomY+ selfPoint.getY()* zoomY)/2), textBackPaint);
            }
		}
		
		// The marker is drawn last so it sits on top of the lines, offset by half its size so its
		// center lands on the self point.
		if(!Double.isNaN(selfPoint.getX()) && selfPoint.getX()!=0){
			Paint paint = new Paint();  
            paint.setColor(Color.GREEN);  
            paint.setAntiAlias(true);  //抗锯齿
            canvas.drawBitmap(mPointBmp, (float) selfPoint.getX() * zoomX - mPointBmp.getWidth()/2, (float) selfPoint.getY() * zoomY - mPointBmp.getHeight()/2,paint);
		}
		
		
	}

	/**
	 * Recomputes the quotient with the laid-out size; if it changed, BasicZoomControl resets and
	 * clamps the zoom before the next draw.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mBitmap == null) {
			return;
		}
		int width = right - left;
		int height = bottom - top;

		mAspectQuotient.updateAspectQuotient(width, height,
				mBitmap.getWidth(), mBitmap.getHeight());
		mAspectQuotient.notifyObservers();
	}

	/**
	 * Any ZoomState notification only schedules a redraw; onDraw reads the current zoom itself.
	 */
	@Override
	public void update(Observable o, Object arg) {
		invalidate();
	}

	
	private void init(Context context) {

		pointPaint = new Paint();

		// 是否使用抗锯齿功能，会消耗较大资源，绘制图形速度会变慢。
		pointPaint.setAntiAlias(true);

		// 是否使用画笔的抖动功能，对于低分辨率的平面绘制一些位图对象时，使他们更清晰
		pointPaint.setDither(true);

		// 颜色
		pointPaint.setColor(Color.RED);

		// 画笔风格
		pointPaint.setStyle(Paint.Style.STROKE);

		// 设置线段连接处的样式
		pointPaint.setStrokeJoin(Paint.Join.ROUND);

		// 设置画笔帽样式
		pointPaint.setStrokeCap(Paint.Cap.ROUND);

		// 笔边宽，会作用到实线、Path绘制路径的空间上。
		pointPaint.setStrokeWidth(24);
		
		// The marker is decoded from resources and copied; onDraw centers it using its width and
		// height.
		Resources res = context.getResources();
		Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.self_point);
		mPointBmp = Bitmap.createBitmap(bmp);
	}
	
	/**
	 * Two reference points given both as real coordinates and as image pixels; difx, dify, rot,
	 * width and height are passed unchanged to Utility.transSrcxyToDstxy. Equal left and right
	 * coordinates on an axis make that axis divide by zero, giving infinite or NaN pixels.
	 */
	public void setBaseData(double leftBDx, double leftBDy, double rightBDx, double rightBDy, double leftPx, double leftPy, double rightPx, double rightPy, double difx,double dify,double rot,double width,double height){
		this.leftBDx = leftBDx;
		this.leftBDy = leftBDy;
		this.rightBDx = rightBDx;
		this.rightBDy = rightBDy;
		
		this.leftPx = leftPx;
		this.leftPy = leftPy;
		this.rightPx = rightPx;
		this.rightPy = rightPy;
		this.width = width;
		this.height = height;
		
		this.difx  = difx ;
		this.dify  = dify;
		
		this.rot = rot;
	}
	
	/**
	 * inScaled false keeps the empty image at its stored pixel size instead of scaling it for
	 * screen density; zeroing the points hides every overlay, and zeroing picrate makes the next
	 * setSelfPoint derive it again.
	 */
	public void clearData(){
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inScaled = false;
	 	Bitmap bit = BitmapFactory.decodeResource(this.getResources(), R.drawable.ico_empty,o);
		setImage(bit);
		
		centPoint.setX(0);
		centPoint.setY(0);
		selfPoint.setX(0);
		selfPoint.setY(0);
		movePoint.setX(0);
		movePoint.setY(0);
		picrate = 0; 
		invalidate();
	}
	
	public void setCentPoint(double bdX,double bdY){
		this.centerBDx = bdX;
		this.centerBDy = bdY;
		this.centPoint = transToPixelPointFromBDGPS(bdX, bdY);
		invalidate();
	}
	
	/**
	 * 设置自己的位置，需要计算一下转换距离
	 */
	public void setSelfPoint(double bdX,double bdY){
		// Returns without storing the position when nothing is drawn, since the bounds check needs
		// the current zoom factors.
		if((mBitmap == null) || mState == null) {
			return;
		}
		int vWidth = getWidth();
		int vHeight = getHeight();
		int bWidth = mBitmap.getWidth();
		int bHeight = mBitmap.getHeight();
		mState.getPanX();
		mState.getPanY();
		
		float aspectQuotient = mAspectQuotient.get();
		float zoomX = mState.getZoomX(aspectQuotient) * vWidth / bWidth;
		float zoomY = mState.getZoomY(aspectQuotient) * vHeight / bHeight;
		
		
		this.selfPoint = transToPixelPointFromBDGPS(bdX, bdY);
		// A position left of or above the image, or scaled past the view's right or bottom edge,
		// is reset to 0,0 so it counts as unset, and the method stops before the middle point or
		// rate change.
		if(selfPoint.getX() < 0 || selfPoint.getX()*zoomX > vWidth ){
			selfPoint.setX(0);
			selfPoint.setY(0);
			return ;
		}
		
		if(selfPoint.getY() < 0 || selfPoint.getY()*zoomY > vHeight){
			selfPoint.setX(0);
			selfPoint.setY(0);
			return ;
		}
		
		// In model 0 the middle point is placed at the coordinate midpoint only while unset, so a
		// dragged point is kept across later fixes; other models move it to the midpoint on every
		// fix.
		if(model == 0){
			if(Double.isNaN(movePoint.getX()) || movePoint.getX()==0){
				movePoint = transToPixelPointFromBDGPS((centerBDx+bdX)/2,(centerBDy+bdY)/2);
			}
		}else{
			movePoint = transToPixelPointFromBDGPS((centerBDx+bdX)/2,(centerBDy+bdY)/2);
		}

		// The rate is derived once: the distance from SearchHttpAK.getShortDistance divided by the
		// image-pixel distance between center and self. Example: 150 over 300 pixels gives 0.5 per
		// pixel; a NaN result is retried on the next call.
		if(Double.isNaN(picrate) || picrate == 0){	
			standDistance =  SearchHttpAK.getShortDistance(bdX, bdY, centerBDx, centerBDy);
			double shortDis2 = Math.sqrt(Math.abs(centPoint.getX() -selfPoint.getX()) *Math.abs(centPoint.getX() - selfPoint.getX()) + Math.abs(centPoint.getY() - selfPoint.getY()) * Math.abs(centPoint.getY() - selfPoint.getY()));
			picrate = standDistance/shortDis2;
		}
		invalidate();
	}
	
	
	/**
	 * Each axis is interpolated on its own. Example: leftBDx 10, rightBDx 20, leftPx 0, rightPx
	 * 1000 and bdX 12.5 give 0 + 2.5*100 = 250 before the offset and rotation step.
	 */
	private Point transToPixelPointFromBDGPS(double bdX,double bdY){
		double resPX = leftPx + (bdX-leftBDx) * ((rightPx-leftPx)/(rightBDx-leftBDx));
		double resPY = leftPy + (bdY-leftBDy) * ((rightPy-leftPy)/(rightBDy-leftBDy));
		double[] pixel = Utility.transSrcxyToDstxy(resPX, resPY, difx, dify, rot, width, height);
		Point point = new  Point();
		point.setX(pixel[0]);
		point.setY(pixel[1]);
		return point;
	}
	
	/**
	 * Setters mark the state changed only when the value really differs, so notifyObservers after
	 * a no-op change reaches no observer.
	 */
	private class ZoomState extends Observable {
		private float mZoom;
		private float mPanX;
		private float mPanY;

		public float getPanX() {
			return mPanX;
		}

		public float getPanY() {
			return mPanY;
		}

		public float getZoom() {
			return mZoom;
		}

		/**
		 * The min gives the full zoom to the axis where the bitmap is relatively narrower; with
		 * quotient 2, X gets the zoom and Y gets half of it.
		 */
		public float getZoomX(float aspectQuotient) {
			return Math.min(mZoom, mZoom * aspectQuotient);
		}

		public float getZoomY(float aspectQuotient) {
			return Math.min(mZoom, mZoom / aspectQuotient);
		}

		public void setPanX(float panX) {
			if (panX != mPanX) {
				mPanX = panX;
				setChanged();
			}
		}

		public void setPanY(float panY) {
			if (panY != mPanY) {
				mPanY = panY;
				setChanged();
			}
		}

		public void setZoom(float zoom) {
			if (zoom != mZoom) {
				mZoom = zoom;
				setChanged();
			}
		}
	}


	/**
	 * During a drag the touch position is divided by the zoom factors into image pixels and
	 * shifted 60 image pixels up and left to become the new middle point.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_MOVE){
			int vWidth = getWidth();
			int vHeight = getHeight();
			int bWidth = mBitmap.getWidth();
			int bHeight = mBitmap.getHeight();
				float aspectQuotient = mAspectQuotient.get();
				float zoomX = mState.getZoomX(aspectQuotient) * vWidth / bWidth;
				float zoomY = mState.getZoomY(aspectQuotient) * vHeight / bHeight;
				
				movePoint.setX(event.getX()/zoomX-60);
				movePoint.setY(event.getY()/zoomY-60);
				invalidate();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Mutable pair of image-pixel coordinates; a new instance starts at 0,0, which the view treats
	 * as unset.
	 */
	class Point {

		double x;
		double y;

		public double getX() {
			return x;
		}

		public void setX(double x) {
			this.x = x;
		}

		public double getY() {
			return y;
		}

		public void setY(double y) {
			this.y = y;
		}
		
		
	}
	class GPsPoint {
        double x;
        double y;
        String nickName;
        GPsPoint(double x, double y, String nickName){
            this.x = x;
            this.y = y;
            this.nickName = nickName;
        }

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
	
	
	/**
	 * The quotient is (bitmap width/height) divided by (view width/height); above 1 the bitmap is
	 * relatively wider than the view, e.g. 1000x500 in 500x500 gives 2.
	 */
	private class AspectQuotient extends Observable {
		private float mAspectQuotient;

		public float get() {
			return mAspectQuotient;
		}

		public void updateAspectQuotient(float viewWidth, float viewHeight,
				float bitmapWidth, float bitmapHeight) {
			float aspectQuotient = (bitmapWidth / bitmapHeight)
					/ (viewWidth / viewHeight);
			if (aspectQuotient != mAspectQuotient) {
				mAspectQuotient = aspectQuotient;
				setChanged();
			}
		}
	}

	private class BasicZoomControl implements Observer {
		private final ZoomState mState = new ZoomState();
		private AspectQuotient mAspectQuotient;
		/**
		 * Half the slack a zoomed axis leaves, as a fraction of the image: zoom 2 gives (1/2)*0.5
		 * = 0.25, so pan may range 0.25 to 0.75; zoom 1 or less gives 0 and fixes pan at 0.5.
		 */
		private float getMaxPanDelta(float zoom) {
			return Math.max(0f, (zoom - 1f) / zoom * 0.5f);
		}

		private static final float MAX_ZOOM = 8F;

		public ZoomState getZoomState() {
			return mState;
		}

		public void setAspectQuotient(AspectQuotient aspectQuotient) {
			if (mAspectQuotient != null)
				mAspectQuotient.deleteObserver(this);
			mAspectQuotient = aspectQuotient;
			mAspectQuotient.addObserver(this);
		}

		/**
		 * Multiplies the zoom, clamps it, then shifts pan toward the pinch focus by the change in
		 * visible fraction; a focus of 0.5 leaves pan unchanged. Observers are notified once,
		 * after both zoom and pan are settled.
		 */
		public void zoom(float zoomDelta, float panToX, float panToY) {
			float aspectQuotient = mAspectQuotient.get();
			float oldZoomX = mState.getZoomX(aspectQuotient);
			float oldZoomY = mState.getZoomY(aspectQuotient);

			// Zoom.
			mState.setZoom(mState.getZoom() * zoomDelta);
			limitZoom();

			float deltaZoomX = 1f / oldZoomX - 1f / mState.getZoomX(aspectQuotient);
			float deltaZoomY = 1f / oldZoomY - 1f / mState.getZoomY(aspectQuotient);

			// Pan (pinch).
			mState.setPanX(mState.getPanX() + (panToX - 0.5f) * deltaZoomX);
			mState.setPanY(mState.getPanY() + (panToY - 0.5f) * deltaZoomY);
			limitPan();

			mState.notifyObservers();
		}

		/**
		 * Deltas are divided by the zoom, so the same gesture moves the pan less at higher zoom.
		 */
		public void pan(float panByX, float panByY) {
			float aspectQuotient = mAspectQuotient.get();
			mState.setPanX(mState.getPanX() + panByX / mState.getZoomX(aspectQuotient));
			mState.setPanY(mState.getPanY() + panByY / mState.getZoomY(aspectQuotient));
			limitPan();
			mState.notifyObservers();
		}
		/**
		 * The lower limit is the larger of the quotient and its inverse, e.g. 0.5 gives 2, and the
		 * upper limit is MAX_ZOOM; the lower check runs first, so only a zoom above both limits is
		 * cut to MAX_ZOOM.
		 */
		private void limitZoom() {
			float aspectQuotient = mAspectQuotient.get();
			float lowerLimit = aspectQuotient;
			if (aspectQuotient < 1f)
				lowerLimit = 1f / aspectQuotient;

			if (mState.getZoom() < lowerLimit)
				mState.setZoom(lowerLimit);
			else if (mState.getZoom() > MAX_ZOOM)
				mState.setZoom(MAX_ZOOM);
		}

		private void limitPan() {
			float aspectQuotient = mAspectQuotient.get();
			float zoomX = mState.getZoomX(aspectQuotient);
			float zoomY = mState.getZoomY(aspectQuotient);

			float left = 0.5f - getMaxPanDelta(zoomX);
			float right = 0.5f + getMaxPanDelta(zoomX);
			float top = 0.5f - getMaxPanDelta(zoomY);
			float bottom = 0.5f + getMaxPanDelta(zoomY);

			if (mState.getPanX() < left)
				mState.setPanX(left);
			if (mState.getPanX() > right)
				mState.setPanX(right);
			if (mState.getPanY() < top)
				mState.setPanY(top);
			if (mState.getPanY() > bottom)
				mState.setPanY(bottom);
		}

		/**
		 * An aspect change resets the zoom to the quotient and clamps it, e.g. quotient 0.5
		 * becomes zoom 2, then pan is clamped to the new zoom.
		 */
		@Override
		public void update(Observable o, Object arg) {
			float aspectQuotient = mAspectQuotient.get();
			mState.setZoom(aspectQuotient);
			limitZoom();

			limitPan();
		}
	}
}

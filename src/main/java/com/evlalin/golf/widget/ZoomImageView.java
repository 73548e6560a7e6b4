/*
 * Shows a bitmap that can be panned and pinch-zoomed, and overlays tappable markers whose
 * positions arrive as map coordinates and are converted to bitmap pixels through two reference
 * points. Zoom and pan live in one ZoomState shared by the view and BasicZoomControl.
 * BasicZoomListener turns touch gestures into pan and zoom calls on the control, and the view
 * redraws when that state notifies it. The control observes AspectQuotient and resets zoom when
 * the bitmap-to-view shape ratio changes. Each onDraw rebuilds the marker hit boxes that a tap
 * later tests to open a details dialog; setBaseData must precede addPoint, and setImage must
 * precede layout.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.TourInfoBean;
import com.evlalin.golf.dialog.TourfieldInfoDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.StringUtil;
import com.evlalin.golf.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ZoomImageView extends View implements Observer{
	 private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	 private final Rect mRectSrc = new Rect();
	 private final Rect mRectDst = new Rect();
	 private Bitmap mBitmap;
	 private BasicZoomControl mZoomControl;
	 private ZoomState mState;
	 /**
	  * Ratio of bitmap shape to view shape. The control observes it, so each change resets zoom to
	  * the smallest value that still covers the view.
	  */
	 private final AspectQuotient mAspectQuotient =new AspectQuotient();
	 private BasicZoomListener mZoomListener;
	 private Context mcontext;
	 private Paint pointPaint;
	 private List<Point> points=new ArrayList<Point>();//像素点，用于显示服务器上传的与图片像素匹配  以左上角为基点
	 private List<GPsPoint> gpsPoints=new ArrayList<GPsPoint>();//百度坐标
	 /**
	  * Screen-space hit boxes of the markers from the last onDraw, one per point in the same
	  * order; the touch listener tests taps against them.
	  */
	 private ArrayList<PointCoordinate> xyzList = new ArrayList<PointCoordinate>();
	 /**
	  * Marker icons indexed by player count minus one; initBitmap chooses between reds and greens.
	  */
	 private int[] reds={R.drawable.player_one_red,R.drawable.player_two_red,R.drawable.player_three_red,R.drawable.player_four_red};
	 private int[] greens={R.drawable.player_one_green,R.drawable.player_two_green,R.drawable.player_three_green,R.drawable.player_four_green};
	 private int[] yellows={R.drawable.player_one_yellow,R.drawable.player_two_yellow,R.drawable.player_three_yellow,R.drawable.player_four_yellow};
	 /**
	  * Scratch icon set by initBitmap for the point being drawn and read by onDraw straight
	  * afterwards.
	  */
	 private Bitmap mPointBmp;
	 /**
	  * Created on the first marker tap and reused for later taps.
	  */
	 private TourfieldInfoDialog dialog;
	 public ZoomImageView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        init(context);
	        mcontext = context;
	        // The control owns the ZoomState and the view subscribes to that same object, so pans
	        // and zooms made through the control reach update and trigger a redraw.
	        mZoomControl = new BasicZoomControl();
	        mZoomListener = new BasicZoomListener();
	        mZoomListener.setZoomControl(mZoomControl);
	        setZoomState(mZoomControl.getZoomState());
	        setOnTouchListener(mZoomListener);
	        mZoomControl.setAspectQuotient(getAspectQuotient());
	    }
	 /**
	  * Multiplies the current zoom by z while keeping the point at (x, y), given as fractions of
	  * the view width and height, fixed on screen, subject to the control's zoom and pan limits;
	  * e.g. zoomImage(2, 0.5f, 0.5f) doubles zoom around the centre.
	  */
	 public void zoomImage(float z,float x, float y){
		 mZoomControl.zoom(z,x,y);		  
	 }
	 
	 public  void setImage(Bitmap bitmap){
	        mBitmap = bitmap;
	        // Before the first layout getWidth and getHeight are 0, which makes the quotient NaN;
	        // onLayout recomputes it with the real size. notifyObservers reaches the control only
	        // when the value changed, since updateAspectQuotient calls setChanged only then.
	        mAspectQuotient.updateAspectQuotient(getWidth(),getHeight(),mBitmap.getWidth(),mBitmap.getHeight());
	        mAspectQuotient.notifyObservers();  
	        invalidate();
	 }
	 private void setZoomState(ZoomState state){
		 // Detaches from a previous state so the view never receives updates from two states.
		 if(mState!=null){
			 mState.deleteObserver(this);
		 }
		 mState = state;
		 mState.addObserver(this);
		 invalidate();	 
	 }
	 private AspectQuotient getAspectQuotient(){
		 return mAspectQuotient;
	 }	
	 protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	        super.onLayout(changed, left, top, right, bottom);
	        // Reads mBitmap unconditionally, so an image must be set before the view is laid out;
	        // a changed view shape re-runs the control's zoom reset through the observer.
	        mAspectQuotient.updateAspectQuotient(right - left, bottom -top, mBitmap.getWidth(), mBitmap.getHeight());
	        mAspectQuotient.notifyObservers();
	 }
	 protected void onDraw(Canvas canvas){
		 // Nothing is drawn until both a bitmap and a zoom state exist.
		 if (mBitmap == null) {
			 return;
		 }
		 if(mState==null){return;}
		 Log.d("ZoomImageView", "OnDraw");
		 float mAspectQuotientGet = mAspectQuotient.get();
         int viewWidth = getWidth();
         int viewHeight = getHeight();
         int bitmapWidth = mBitmap.getWidth();
         int bitmapHeight = mBitmap.getHeight();
         
         Log.d("ZoomImageView", "viewWidth = " + viewWidth);
         Log.d("ZoomImageView", "viewHeight = " + viewHeight);
         Log.d("ZoomImageView", "bitmapWidth = " + bitmapWidth);
         Log.d("ZoomImageView", "bitmapHeight = " + bitmapHeight);
         
         float mZoomXGet = mState.getZoomX(mAspectQuotientGet);
         float mZoomYGet = mState.getZoomY(mAspectQuotientGet);
         float panX = mState.getPanX();
         float panY = mState.getPanY();
         // Converts the normalized zoom into screen pixels per bitmap pixel. Example: zoom 2 with
         // quotient 2 gives getZoomX 2 and getZoomY 1; for a 2000x1000 bitmap in a 1000x1000 view,
         // zoomX = 2*1000/2000 = 1 and zoomY = 1*1000/1000 = 1.
         float zoomX = mZoomXGet * viewWidth / bitmapWidth;
         float zoomY = mZoomYGet * viewHeight / bitmapHeight;
         // The source rectangle is centred on the pan position, a fraction of the bitmap, and
         // spans the view size divided by the zoom. Continuing the example with pan (0.5, 0.5):
         // left = 1000 - 1000/2 = 500, right = 1500, top = 0, bottom = 1000.
         this.mRectSrc.left = (int)(panX * bitmapWidth - viewWidth / (zoomX * 2));
         this.mRectSrc.top = (int)(panY * bitmapHeight - viewHeight / (zoomY * 2));
         this.mRectSrc.right = (int)(mRectSrc.left + viewWidth / zoomX);
         this.mRectSrc.bottom = (int)(mRectSrc.top + viewHeight / zoomY);
         this.mRectDst.left = 0;
         this.mRectDst.top = 0;
         this.mRectDst.right = getWidth();
         this.mRectDst.bottom = getHeight();
         
         // Where the source runs past a bitmap edge it is clipped to the bitmap, and the matching
         // destination edge moves inward by the overflow converted to screen pixels.
         if (this.mRectSrc.left < 0) {
             this.mRectDst.left += (-this.mRectSrc.left * zoomX);
             this.mRectSrc.left = 0;
         }
         if (this.mRectSrc.right > bitmapWidth) {
             this.mRectDst.right -= ((this.mRectSrc.right - bitmapWidth) * zoomX);
             this.mRectSrc.right = bitmapWidth;
         }
         if (this.mRectSrc.top < 0) {
             this.mRectDst.top += (-this.mRectSrc.top * zoomY);
             this.mRectSrc.top = 0;
         }
         if (this.mRectSrc.bottom > bitmapHeight) {
             this.mRectDst.bottom -= ((this.mRectSrc.bottom - bitmapHeight) * zoomY);
             this.mRectSrc.bottom = bitmapHeight;
         }
         
         this.mRectDst.left = 0;
         this.mRectDst.top = 0;
         this.mRectDst.right = viewWidth;
         this.mRectDst.bottom = viewHeight;
         Log.d("ZoomImageView", "mRectSrc.top" + this.mRectSrc.top);
         Log.d("ZoomImageView", "mRectSrc.bottom" + this.mRectSrc.bottom);
         Log.d("ZoomImageView", "mRectSrc.left" + this.mRectSrc.left);
         Log.d("ZoomImageView", "mRectSrc.right" + this.mRectSrc.right);
         Log.d("ZoomImageView", "mRectDst.top" + this.mRectDst.top);
         Log.d("ZoomImageView", "mRectDst.bottom" + this.mRectDst.bottom);
         Log.d("ZoomImageView", "mRectDst.left" + this.mRectDst.left);
         Log.d("ZoomImageView", "mRectDst.right" + this.mRectDst.right);
         canvas.drawBitmap(mBitmap, mRectSrc,mRectDst,mPaint);
		 // Hit boxes are rebuilt on every draw so they match the markers currently on screen.
		 // points and gpsPoints are parallel lists filled together by addPoint, so index i is the
		 // same marker in both.
		 xyzList.clear();
        for (int i=0;i<points.size();i++){
        	Point point = points.get(i);
        	GPsPoint gpsPoint = gpsPoints.get(i);
	        // A bitmap pixel maps to the screen by subtracting the source origin and multiplying
	        // by the screen-per-bitmap scale; e.g. x 700 with left 500 and zoomX 1 lands at 200.
	        canvas.drawPoint((float)(point.getX()-this.mRectSrc.left)*zoomX, (float)(point.getY()-this.mRectSrc.top)*zoomY, pointPaint);//绘制像素坐标点
	        //绘制bmp
	        initBitmap(point);
	        // The icon picked by initBitmap just before is centred horizontally on the point and
	        // sits 5 pixels above it.
	        canvas.drawBitmap(mPointBmp, (float)(point.getX()-this.mRectSrc.left)*zoomX-mPointBmp.getWidth()/2, (float)(point.getY()-this.mRectSrc.top)*zoomY-mPointBmp.getHeight()-5, pointPaint);

	        // The hit box starts at the icon's top-left without the 5-pixel lift and reaches 20
	        // pixels past its right and bottom edges; e.g. a 40x60 icon at screen point (200, 300)
	        // gives left 180, top 240, right 240, bottom 320.
	        double point_left = (float)(point.getX()-this.mRectSrc.left)*zoomX-mPointBmp.getWidth()/2;
	        double point_top = (float)(point.getY()-this.mRectSrc.top)*zoomY-mPointBmp.getHeight();
	        double point_right = mPointBmp.getWidth()+point_left+20;
	        double point_down = mPointBmp.getHeight()+point_top+20;

	        PointCoordinate pointCoordinate = new PointCoordinate(point_left,point_top,point_right,point_down);
	        pointCoordinate.setPoint(point);
	        xyzList.add(pointCoordinate);

	        //绘制名字
	        Paint paint=new Paint();
	        // Points flagged by filter get red names, the rest white.
	        if(point.getIsFilter()){
	        	paint.setColor(Color.RED);
	        }else{
	        	paint.setColor(Color.WHITE);
	        }
			float strokeWidth = 24;
			paint.setStrokeWidth(strokeWidth);
			float textSize = CommonTool.dip2px(getContext(), 13);
			paint.setTextSize(textSize);

			// The name is centred on the point by its measured width; its baseline sits twice the
			// icon height above the point, lowered by 1.5 times the text size.
			float nickNameWidth = paint.measureText(gpsPoint.getNickName());
			canvas.drawText (gpsPoint.getNickName(), (float)(point.getX()-this.mRectSrc.left)*zoomX-nickNameWidth/2,  (float)(point.getY()-this.mRectSrc.top)*zoomY-mPointBmp.getHeight()*2+textSize*1.5f, paint);
        }       
	 }

	 /**
	  * Called by the shared ZoomState after notifyObservers; a redraw is enough because onDraw
	  * reads the state directly.
	  */
	 @Override
	 public void update(Observable observable, Object data) {
		 invalidate();
	 }
	 /////////////////////球车过滤
	public void filter(String number,boolean type){//number 过滤关键字
		// A point is flagged when any player in any of its groups, or any cart, contains the
		// keyword as a substring of a trimmed field; missing fields count as empty. An empty
		// keyword matches nothing, so it clears every flag. Example: keyword "12" matches a carNo
		// of "A12".
		for (int i=0;i<points.size();i++){
        	boolean isOne=false;
        	List<TourInfoBean.GroupsBean> groupsBeen = points.get(i).getBean().getGroups();
        	if (groupsBeen!=null){
				for (int j=0;j<groupsBeen.size();j++){
					TourInfoBean.GroupsBean groupsBean = groupsBeen.get(j);
					// The group's nickname and cart fields hold JSON arrays as strings and are
					// parsed on every call.
					JSONArray players = JSONArray.parseArray(groupsBean.getNickName());
					for (int k=0;k<players.size();k++){
						JSONObject player = players.getJSONObject(k);
						if(!"".equals(number)) {
							String cardNumber = StringUtil.isNullOrEmpty(player.getString("cardNumber")) ? "" : player.getString("cardNumber").trim();
							String caddieNo = StringUtil.isNullOrEmpty(player.getString("caddieNo")) ? "" : player.getString("caddieNo").trim();
							String carNo = StringUtil.isNullOrEmpty(player.getString("carNo")) ? "" : player.getString("carNo").trim();
							String boxNo = StringUtil.isNullOrEmpty(player.getString("boxNo")) ? "" : player.getString("boxNo").trim();
							String nickName = StringUtil.isNullOrEmpty(player.getString("nickName")) ? "" : player.getString("nickName").trim();
							if(cardNumber.contains(number)||caddieNo.contains(number)||carNo.contains(number)||boxNo.contains(number)||nickName.contains(number)){
								points.get(i).setIsFilter(true);
								//放大倍数
								if (mState.getZoom()<2){
									mState.setZoom(2);
								}
								isOne=true;
							}
						}					}
					JSONArray carts = JSONArray.parseArray(groupsBean.getCartNo());
					for (int k=0;k<carts.size();k++){
						JSONObject cart = carts.getJSONObject(k);
						if(!"".equals(number)) {
							String cartNo = StringUtil.isNullOrEmpty(cart.getString("cartNo")) ? "" : cart.getString("cartNo").trim();
							if(cartNo.contains(number)){
								points.get(i).setIsFilter(true);
								//放大倍数
								if (mState.getZoom()<2){
									mState.setZoom(2);
								}
								isOne=true;
							}
						}					}
				}
			}
			// isOne gathers matches across all groups and carts, so this final write decides the
			// flag.
			points.get(i).setIsFilter(isOne);
		}
		invalidate();	
	}
	/**
	 * Stroke width 12 with round caps makes drawPoint render a dot about 12 pixels across.
	 */
	private void init(Context context) {
		pointPaint=new Paint();
		pointPaint.setAntiAlias(true);//抗锯齿  
		pointPaint.setDither(true);    
	    pointPaint.setColor(Color.RED);    
		pointPaint.setStyle(Paint.Style.STROKE);//设置空心  
	    pointPaint.setStrokeJoin(Paint.Join.ROUND);    
	    pointPaint.setStrokeCap(Paint.Cap.ROUND);    
	    pointPaint.setStrokeWidth(12); //点的大小
	 }
	/**
	 * Reference data for transToPixelPointFromBDGPS: two map coordinates (BD fields) paired with
	 * their pixel positions (P fields), plus the image size handed to Utility.
	 */
	private double leftBDx;
	private double leftBDy;
	private double rightBDx;
	private double rightBDy;
	private double leftPx;
	private double leftPy;
	private double rightPx;
	private double rightPy;
	private double width;
	private double height;
	 /****
	  * 设置百度坐标与像素坐标的两个基准点及图片宽高
	  */
	 public void setBaseData(double leftdx,double leftdy,double rightdx,double rightdy,float leftx,float lefty,float rightx,float righty,float w,float h){
		 // Only stores the values; points already added keep positions computed from the old
		 // reference data.
		 this.leftBDx =leftdx;
		 this.leftBDy =leftdy;
		 this.rightBDx =rightdx;
		 this.rightBDy =rightdy;
		 this.leftPx =leftx;
		 this.leftPy =lefty;
		 this.rightPx =rightx;
		 this.rightPy =righty;
		 width = w;
		 height = h;


	 }

	 /**
	  * The three lists are cleared together so their indices stay aligned.
	  */
	 public void clearPoint(){
	 		gpsPoints.clear();
			points.clear();
			xyzList.clear();//保存绘制的球坐标，方便在OnTouch中判断是否点到了点
			invalidate();
	 }

	 /***
	  * @param _x
	  * @param _y
	  */
	 public void addPoint(double _x,double _y,String nickName,TourInfoBean bean){
		 // Converts right away with the current reference data, so setBaseData must be called
		 // first.
		 Point point = transToPixelPointFromBDGPS(_x,_y);
		 GPsPoint gpsPoint = new GPsPoint(_x,_y,nickName);
		 point.setBean(bean);
		 // Both lists get the entry in the same call, keeping onDraw's index pairing.
		 gpsPoints.add(gpsPoint);
		 points.add(point);
		 invalidate();
	 }
	 private Point transToPixelPointFromBDGPS(double _x,double _y){
		 //转换为像素坐标  以左上角为基点   转换为两点旋转后的坐标
		 double[] leftP = Utility.getPAfterRotaion2(leftPx,leftPy, 0, width, height);
		 double[] rightP = Utility.getPAfterRotaion2(rightPx,rightPy, 0, width, height);

		 double _leftPx = leftP[0];
		 double _leftPy = leftP[1];
		 double _rightPx = rightP[0];
		 double _rightPy = rightP[1];

		  // Pixels per map unit on each axis from the two reference pairs, which must differ on
		  // both axes or this divides by zero. Example: map x 100 and 200 at pixel x 0 and 1000
		  // give 10 pixels per unit, so map x 150 becomes 0 + 10*50 = 500.
		  double leftNumX = (_rightPx - _leftPx) / (rightBDx - leftBDx);
		  double leftNumY = (_rightPy - _leftPy) / (rightBDy - leftBDy);
		 double _c_x = _leftPx+ leftNumX * (_x - leftBDx);
		 double _c_y = _leftPy+ leftNumY * (_y - leftBDy);
		 // The interpolated position goes through the same Utility call as the reference pixels
		 // before it is stored.
		 double[] point = Utility.getPAfterRotaion2(_c_x,_c_y, 0, width, height);


		 Point g = new Point();
		 g.setX(point[0]);
		 g.setY(point[1]);
		 return g;
	 }

	 //根据打球速度和人数选择标记图片
	 private void initBitmap(Point point){
		 // Only the first group's playSpeed is read; a caddie with no group has none. A null,
		 // empty or "normal" speed picks green; anything else picks red.
		 List<TourInfoBean.GroupsBean> groups = point.getBean().getGroups();
		 String playSpeed = groups == null || groups.isEmpty() ? null : groups.get(0).getPlaySpeed();
		 int players = point.getBean().getPlayers();
		 int[] icons = greens;
		 if(playSpeed!=null && !"".equals(playSpeed) && !"normal".equals(playSpeed)){
			 icons = reds;
		 }
		 // Player counts 1 to 4 pick icons 0 to 3; zero, negative or larger counts fall back to
		 // the fourth icon, e.g. 6 players give index 3.
		 int index = (players > 0 && players <= 4) ? players - 1 : 3;
		 // The icon is decoded again for every marker on every draw and left in mPointBmp for
		 // onDraw to use at once.
		 mPointBmp = Bitmap.createBitmap(BitmapFactory.decodeResource(mcontext.getResources(), icons[index]));
	 }

	 /**
	  * Screen-space hit box of one drawn marker, linked to its Point so a tap can reach that
	  * marker's bean.
	  */
	 class PointCoordinate {
		 double left,top,right,bottom;
		 Point point;

		 public Point getPoint() {
			 return point;
		 }

		 public void setPoint(Point point) {
			 this.point = point;
		 }

		 public PointCoordinate(double left, double top, double right, double bottom) {
			 this.left = left;
			 this.top = top;
			 this.right = right;
			 this.bottom = bottom;
		 }

		 public double getLeft() {
			 return left;
		 }

		 public void setLeft(double left) {
			 this.left = left;
		 }

		 public double getTop() {
			 return top;
		 }

		 public void setTop(double top) {
			 this.top = top;
		 }

		 public double getRight() {
			 return right;
		 }

		 public void setRight(double right) {
			 this.right = right;
		 }

		 public double getBottom() {
			 return bottom;
		 }

		 public void setBottom(double bottom) {
			 this.bottom = bottom;
		 }

		 @Override
		 public String toString() {
			 return "PointCoordinate{" +
					 "left=" + left +
					 ", top=" + top +
					 ", right=" + right +
					 ", bottom=" + bottom +
					 '}';
		 }
	 }
	 /**
	  * Map coordinate and display name of one marker, kept at the same index as its pixel Point.
	  */
	 class GPsPoint{
		 double x;
		 double y;
		 String nickName;

		 GPsPoint(double x, double y, String nickName) {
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
	  * Marker position in bitmap pixels, the bean shown in its dialog, and the highlight flag set
	  * by filter.
	  */
	 class Point{
		 double x,y;
		 TourInfoBean bean;
		 boolean isFilter;

		 public TourInfoBean getBean() {
			 return bean;
		 }

		 public void setBean(TourInfoBean bean) {
			 this.bean = bean;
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
		 public void setIsFilter(boolean isFilter) {this.isFilter=isFilter;}
		public boolean getIsFilter() {return isFilter;}
	 }
    /**
     * Pan is the view centre as a fraction of the bitmap, 0.5 being the middle; with matching
     * shapes zoom 1 shows the whole bitmap. Setters call setChanged only on a real change, so
     * notifyObservers redraws only when something moved.
     */
    private class ZoomState extends Observable {
        private float  mPanX;
        private float  mPanY;
        private float  mZoom;

        public float getPanX(){
            return mPanX;
        }
        public float getPanY(){
            return mPanY;
        }
        public float getZoom(){
            return mZoom;
        }
        /**
         * The axis on which the bitmap is relatively narrower keeps the full zoom and the other is
         * reduced by the quotient; e.g. zoom 2 and quotient 0.5 give zoomX 1 and zoomY 2.
         */
        public float getZoomX(float aspectQuotient){
            return Math.min(mZoom, mZoom * aspectQuotient);
        }
        public float getZoomY(float aspectQuotient){
            return Math.min(mZoom, mZoom / aspectQuotient);
        }
        public void setPanX(float panX){
            if(mPanX != panX){
                mPanX = panX;
                setChanged();
            }
        }
        public void setPanY(float panY){
            if(mPanY != panY){
                mPanY = panY;
                setChanged();
            }
        }
        public void setZoom(float zoom){
            if(zoom !=mZoom){
                mZoom = zoom;
                setChanged();
            }            
        }
    }

    private class BasicZoomControl implements Observer {
        private static final float MAX_ZOOM = 8.0f;
        private final ZoomState mState=new ZoomState();
        private AspectQuotient mAspectQuotient;
        public void setAspectQuotient(AspectQuotient mAspectQuotient) {
            if(this.mAspectQuotient!=null){
                this.mAspectQuotient.deleteObserver(this);
            }
            this.mAspectQuotient = mAspectQuotient;
            this.mAspectQuotient.addObserver(this);
        }
        
        public ZoomState getZoomState(){
            return mState;
        }
        
        public void zoom(float zoom, float x, float y){
            float aspectQuotient = mAspectQuotient.get();
            final float oldZoomX = mState.getZoomX(aspectQuotient);
            final float oldZoomY = mState.getZoomY(aspectQuotient);
            // Zoom is multiplied and clamped before the pan correction, so the correction uses the
            // zoom that will be shown.
            mState.setZoom(mState.getZoom() * zoom);
            limitZoom();
            float newZoomX = mState.getZoomX(aspectQuotient);
            float newZoomY = mState.getZoomY(aspectQuotient);
            // Keeps the bitmap point under (x, y) fixed. Example: zoom 2 to 4 anchored at x = 1
            // adds 0.5*(1/2 - 1/4) = 0.125 to pan; the right edge shows pan + 0.25 before and pan
            // + 0.125 + 0.125 after. limitPan may then move it.
            mState.setPanX(mState.getPanX() + (x - 0.5f) * (1 / oldZoomX - 1 / newZoomX));
            mState.setPanY(mState.getPanY() + (y - 0.5f) * (1 / oldZoomY - 1 / newZoomY));
            limitPan();
            mState.notifyObservers();
        }
        /**
         * mx and my are fractions of the view; dividing by the axis zoom turns them into fractions
         * of the bitmap, so the same drag moves less of the image when zoomed in.
         */
        public void pan(float mx,float my){
            float aspectQuotient = mAspectQuotient.get();
            mState.setPanX(mState.getPanX() + mx / mState.getZoomX(aspectQuotient));
            mState.setPanY(mState.getPanY() + my / mState.getZoomY(aspectQuotient));
            limitPan();
            mState.notifyObservers();
        }
       
        private void limitZoom(){
            float aspectQuotient = mAspectQuotient.get();
            // Minimum zoom makes the bitmap cover the view: quotient 2 or 0.5 both give 2,
            // bringing the tighter axis to exactly zoom 1.
            float minZoomX = aspectQuotient < 1 ? 1/aspectQuotient : aspectQuotient;
            if(mState.getZoom()< minZoomX){
                mState.setZoom(minZoomX);
            }else if (mState.getZoom() > MAX_ZOOM){
                mState.setZoom(MAX_ZOOM);
            }           
        } 
        /**
         * How far the centre may move from 0.5: at zoom 2 the view shows half the bitmap, so the
         * centre ranges 0.25 to 0.75; at zoom 1 or less the pan is pinned to 0.5.
         */
        private float getMaxPanDelta(float zoom){
            return Math.max(0,0.5f * (zoom - 1) / zoom);
        }
        private void limitPan(){
            float aspectQuotient = mAspectQuotient.get();
            float zoomX = mState.getZoomX(aspectQuotient);
            float zoomY = mState.getZoomY(aspectQuotient);
            float minPanX = 0.5f - getMaxPanDelta(zoomX);
            float maxPanX = 0.5f + getMaxPanDelta(zoomX);
            float minPanY = 0.5f - getMaxPanDelta(zoomY);
            float maxPanY = 0.5f + getMaxPanDelta(zoomY);
            if(mState.getPanX()<minPanX){mState.setPanX(minPanX);}
            if(mState.getPanX()>maxPanX){mState.setPanX(maxPanX);}
            if(mState.getPanY()<minPanY){mState.setPanY(minPanY);}
            if(mState.getPanY()>maxPanY){mState.setPanY(maxPanY);}
        }
        /**
         * On a shape change zoom is set to the quotient and then raised by limitZoom to the
         * minimum cover zoom, dropping any user zoom. Pan starts at 0, so the first clamp puts it
         * at the lower limit, e.g. 0.25 on an axis with zoom 2.
         */
        @Override
        public void update(Observable o, Object arg) {
            final float aspectQuotient = mAspectQuotient.get();
            mState.setZoom(aspectQuotient);
            limitZoom();
            limitPan();            
        }
    }

    private class AspectQuotient extends Observable{
        private float mAspectQuotient;
        
        public float get(){
            return mAspectQuotient;
        }
        
        public void updateAspectQuotient(float viewWidth,float viewHeight,float bitmapWidth,float bitmapHeight){
            // Above 1 the bitmap is wider than the view relative to its height; a 2000x1000 bitmap
            // in a 1000x1000 view gives 2/1 = 2.
            final float aspectQuotient = (bitmapWidth/bitmapHeight)/(viewWidth/viewHeight);
            if(aspectQuotient != mAspectQuotient){
                mAspectQuotient = aspectQuotient;
                setChanged();
            }            
        }       
    }

    private class BasicZoomListener implements  View.OnTouchListener {

    	//第一次触摸屏幕点坐标，触摸时用于求变化量，第一次触摸后变化为第一个手指的坐标
        private float mFirstX = -1;   
        private float mFirstY = -1;
        //第二次触摸屏幕点坐标。
        private float mSecondX = -1;
        private float mSecondY = -1;
        //判断是拖动还是缩放,0为不动。
        private int mOldCounts = 0;
        private BasicZoomControl mZoomControl;
        public void setZoomControl(BasicZoomControl control){
            mZoomControl = control;
        }
		@Override
		public boolean onTouch(View v, final MotionEvent event) {
			
			
			//获得触摸点的个数
			int pointCounts; 
			//获得触摸的状态
			int action = event.getAction();
			switch(action){			
			// Each gesture starts here with one pointer; later moves are measured from this
			// position.
			case MotionEvent.ACTION_DOWN:
				//更新oldCounts
				mOldCounts = 1;
				//注意更新了mFirstX,mFirstY
				mFirstX = event.getX();
				mFirstY = event.getY();			
				break;
			case MotionEvent.ACTION_MOVE:				
				//取得触摸点的坐标
				float x = event.getX();
				float y = event.getY();
				//移动距离足够时处理拖动或缩放，否则按抬起处理点击
				if(Math.abs(mFirstX-event.getX()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()
					||Math.abs(mFirstY-event.getY()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) 
				{
					pointCounts = event.getPointerCount();
					if(1 == pointCounts)   //拖动事件
					{
						//更新oldcounts
						mOldCounts = 1;
						// Drag offsets are fractions of the view size and negated, so dragging
						// right lowers pan and the image follows the finger.
						float xOffset = (x - mFirstX) / v.getWidth();
				        float yOffset = (y - mFirstY) / v.getHeight();				
						mZoomControl.pan(-xOffset,-yOffset);
					}
					
					else
					{
						// The first multi-finger move after a drag only records the last pointer
						// as the second finger; scaling starts on the next move.
						if(1 == mOldCounts ) //一个手指 一个手指拖动滤波
						{
							
							//记录其坐标
							mSecondX = event.getX(pointCounts-1);
							mSecondY = event.getY(pointCounts-1);
							//更新oldcounts
							mOldCounts = pointCounts;
						}
						else
						{
							
							//记录手指的像素坐标
							float mx = event.getX(pointCounts - 1);
					    	float my = event.getY(pointCounts - 1);
					    	//求出两手指的缩放前的像素距离			    
					    	double oldDis = getLength(mFirstX,mFirstY,mSecondX,mSecondY);
					    	//移动后的像素距离。
						    double newDis = getLength(x,y,mx,my);
						    //求出图片的放大或者缩小倍数
						    float alph = (float) Math.pow(20, (float)((newDis - oldDis)/v.getWidth()));	
						    final float scaleFactor = alph;
						    //当前canvas的中央
						    float centerX = (x + mx) / 2/ v.getWidth();
			                float centerY = (y + my) / 2/ v.getHeight();
			                mZoomControl.zoom(scaleFactor, centerX, centerY);
			                //更新mSecond
					    	mSecondX = mx;
							mSecondY = my;
						}
					}
					//更新mFirst
					mFirstX = x;
					mFirstY = y;
					break;
				}
			// ACTION_UP runs the tap test whether or not the gesture dragged; the first box with
			// the point strictly inside its edges wins, and nothing opens while the dialog is
			// showing.
			case MotionEvent.ACTION_UP:
				float upX = event.getX();
				float upY = event.getY();
				for (int i=0;i<xyzList.size();i++){
					PointCoordinate ximg = xyzList.get(i);
					if (upX > ximg.getLeft() && upX < ximg.getRight()) {
						if (upY < ximg.getBottom() && upY > ximg.getTop()) {
							if(dialog!=null){
								if(dialog.isShowing()){
									break;
								}else{
									dialog.beanDialog(xyzList.get(i).getPoint()
											.getBean().getGroups(), xyzList.get(i)
											.getPoint().getBean().getEntityName());
									dialog.setTitle("");
									dialog.show();
									break;
								}
							}else{
								// The dialog is built once with the view's context and reused;
								// each tap fills it with the tapped marker's groups and entity
								// name.
								dialog = new TourfieldInfoDialog(mcontext);
								dialog.beanDialog(xyzList.get(i).getPoint()
										.getBean().getGroups(), xyzList.get(i)
										.getPoint().getBean().getEntityName());
								dialog.setTitle("");
								dialog.show();
								break;
							}
						}
					}
				}
				break;
			}
			// Returning true consumes every event, so the view keeps receiving the rest of the
			// gesture.
			return true;
		}

		/****
		 * 计算两点之间的像素距离
		 * @param x1
		 * @param y1
		 * @param x2
		 * @param y2
		 * @return
		 */
		private double getLength(float x1,float y1,float x2,float y2){
	    	return Math.sqrt(Math.pow(x1-x2, 2.0)+Math.pow(y1-y2, 2.0));
	    }	
    }


}

/*
 * Draws one score cell as a custom Android view: a small right-aligned text at the top, a larger
 * centred text that may be ringed, an extra score above a divider line, and a bold mark below it.
 * setScore must run before the first draw, because it stores the texts and derives the colours and
 * ring flags that onDraw reads. setPlayModel and setIndex together decide whether a green corner
 * square is drawn.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

public class SimulationScoreCellView extends View {

	/**
	 * Sizes are static, so each constructor call rescales them for every instance of this class,
	 * and the last ratio passed wins.
	 */
	private static int iTopUpSize=20;
	private static int iTopDownSize=24;
	private static int iBottomSize=24;
	
	private static int iColorLine = Color.argb(255, 225,228,233);
	private static int iColorBackgroud = Color.argb(255, 241,242,246);

	private static int iColorText0=Color.argb(255,79,191,119);
	private static int iColorText1=Color.argb(255,96,100,110);
	private static int iColorText2=Color.argb(255,252,105,108);
	private static int iColorText3=Color.argb(255,40,154,254);
	private static int iColorText00=Color.argb(255,72,81,89);
	private static int iColorText01=Color.argb(255,209,60,89);
	private static int iColorText02=Color.argb(255,62,131,227);

	private static int iColorSpecialBackgroud=Color.argb(250,235,194,0);

	private static int iColorGreen=Color.argb(255,11,167,68);

	private String txtTopUp;
	private String txtTopDown;
	private String txtBottom;
	private String potScore;
	
	private int iColorTopUp;
	private int iColorTopDown;
	private int iColorBottom;
	
	private static float iLineWidth = 2.0f;
	private static float iRing0Width = 2.0f;
	private static float iRing1Width = 0.8f;
	private static float iTextLineWidth = 1.8f;
	
	private boolean drawRing0=false;
	private boolean drawRing1=false;
	
	private int index=0;
	
	private int playModel;

	public SimulationScoreCellView(Context context,float ratio) {
		super(context);
		// Each size is a base pixel value times ratio, truncated to int for text sizes: ratio 1.5
		// gives a top-up size of 24 and a bottom size of 30.
		iTopUpSize = (int) (16f*ratio);
		iTopDownSize = (int) (24f*ratio);
		iBottomSize = (int) (20f*ratio);
		iRing0Width = iLineWidth = (2f*ratio);
		iRing1Width = (0.8f*ratio);
		iTextLineWidth = (1.8f*ratio);
		playModel = 0;
	}
	
	/**
	 * txtTopUp, txtTopDown and txtBottom must be non-null, since startsWith and equals are called
	 * on them; only potScore is turned from null into an empty string.
	 */
	public void setScore(String txtTopUp,String txtTopDown,String txtBottom,String potScore){
		this.txtTopUp=txtTopUp;
		this.txtTopDown=txtTopDown;
		this.txtBottom=txtBottom;
		if (potScore == null){
			potScore = "";
		}
		this.potScore = potScore;
		
		iColorTopUp=iColorText0;
		if (txtTopUp.startsWith("-")) iColorTopUp=iColorText2;
		else 
			iColorTopUp=iColorText3;
		
		// The exact text "--" overrides the sign check and gets iColorText0 despite its leading
		// minus.
		if (txtTopUp.equals("--")) iColorTopUp=iColorText0;
		
		if (this.txtBottom.equalsIgnoreCase("=")){
			this.txtBottom="○";
			iColorBottom=iColorText1;
		}
		else if (this.txtBottom.equalsIgnoreCase("×")){
			iColorBottom=iColorText2;
		}else
			iColorBottom=iColorText3;
		
		if (this.txtTopDown.startsWith("-")) {
			iColorTopDown=iColorText01;
		}
		else if (this.txtTopDown.equalsIgnoreCase("0"))
			iColorTopDown=iColorText00;
		else 
			iColorTopDown=iColorText02;
		this.drawRing0 = false;
		this.drawRing1 = false;
		// Rings need a non-empty bottom text: a top-down of "-1" gives one ring, "-2" gives two,
		// and any other value gives none.
		if (!txtBottom.equals("")){
			if (this.txtTopDown.equalsIgnoreCase("-1")) {
				this.drawRing0 = true;
			}else if (this.txtTopDown.equalsIgnoreCase("-2")){
				this.drawRing0 = true;
				this.drawRing1 = true;
			}
		}
	}
	
	public void setPlayModel(int playModel){
		this.playModel = playModel;
	}
	
	public void setIndex(int index){
		this.index = index;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// getHeight()/2 divides integers first, so heights 100 and 101 both give y = 60 and a
		// divider at 72; the rows below are placed as fractions or offsets of y.
		float y=getHeight()/2*1.2f;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(iColorBackgroud);
		canvas.drawRect(new Rect(0,0,getWidth(),getHeight()), paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(iColorLine);
		paint.setStrokeWidth(iLineWidth);
		canvas.drawLine(0, y*1.2f, getWidth(), y*1.2f, paint);
		
		paint.setStrokeWidth(iTextLineWidth);
		paint.setStyle(Paint.Style.FILL);

		// Green corner mark on the highlighted player's cell, depending on the play model
		if (playModel == 12 || playModel == 14 || playModel == 16 || playModel == 18 || playModel == 21
				|| playModel == 23 || playModel == 25 || playModel == 29 || playModel == 31 || playModel == 33
				|| playModel == 34 || playModel == 37 || playModel == 38 || playModel == 40 || playModel == 42
				|| playModel == 46 || playModel == 47 || playModel == 49) {
			// The square is fixed from (1,1) to (16,16) and is not scaled by ratio; the new
			// Paint's default fill style fills it.
			if (index == 1 || index == 4){
				Paint paintGreen = new Paint();
				paintGreen.setColor(iColorGreen);
				paintGreen.setStrokeJoin(Paint.Join.ROUND);
				paintGreen.setStrokeCap(Paint.Cap.ROUND);
				paintGreen.setStrokeWidth(3);
				paintGreen.setAntiAlias(true);
				canvas.drawRect(new RectF(1f,1f,16f,16f), paintGreen);
			}
		}else if (playModel == 3) {
			if (index == 1){
				Paint paintGreen = new Paint();
				paintGreen.setColor(iColorGreen);
				paintGreen.setStrokeJoin(Paint.Join.ROUND);
				paintGreen.setStrokeCap(Paint.Cap.ROUND);
				paintGreen.setStrokeWidth(3);
				paintGreen.setAntiAlias(true);
				canvas.drawRect(new RectF(1f,1f,16f,16f), paintGreen);
			}
		}else if ((playModel == 4 || playModel == 51) && index == 2) {
			Paint paintGreen = new Paint();
			paintGreen.setColor(iColorGreen);
			paintGreen.setStrokeJoin(Paint.Join.ROUND);
			paintGreen.setStrokeCap(Paint.Cap.ROUND);
			paintGreen.setStrokeWidth(3);
			paintGreen.setAntiAlias(true);
			canvas.drawRect(new RectF(1f,1f,16f,16f), paintGreen);
		}
		
		try {
			paint.setColor(iColorTopUp);
			paint.setTextSize(iTopUpSize);
			canvas.drawText(txtTopUp, getWidth() - paint.measureText(txtTopUp) - 3, y*0.3f, paint);

			paint.setColor(iColorTopDown);
			paint.setTextSize(iTopDownSize);
			Rect rect = new Rect();  
			// Bounds of the fixed sample "-8", not the real text, keep the vertical centring and
			// ring radii equal for every score.
			paint.getTextBounds("-8", 0, 2, rect); 
			canvas.drawText(txtTopDown, (getWidth() - paint.measureText(txtTopDown))/2-0.2f, y*0.55f+rect.height()/2, paint);

			paint.setColor(iColorText00);
			paint.setTextSize(iTopUpSize);
			canvas.drawText(this.potScore, getWidth() - paint.measureText(this.potScore) - 3, y+3+2, paint);

			paint.setColor(iColorTopDown);
			paint.setTextSize(iTopDownSize);

			paint.setStyle(Paint.Style.STROKE);
			// The rings share the text's centre (width/2, y*0.55), with radii of 0.75 and 0.6
			// times the "-8" width, e.g. 15 and 12 for a 20-pixel sample.
			if (drawRing0){
				paint.setStrokeWidth(iRing0Width);
				canvas.drawCircle(getWidth()/2f, y*0.55f, rect.width()*0.75f, paint);
			}
			if (drawRing1){
				paint.setStrokeWidth(iRing1Width);
				canvas.drawCircle(getWidth()/2f, y*0.55f, rect.width()*0.6f, paint);
			}
			
			paint.setColor(iColorBottom);
			paint.setTextSize(iBottomSize);
			paint.setStrokeWidth(0);
			Rect rect1=new Rect();
			// Only the first character is measured; an empty bottom text throws here, and the
			// catch skips the rest while leaving earlier drawing in place.
			paint.getTextBounds(txtBottom, 0, 1, rect1);
			
			paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));  
			paint.setStyle(Paint.Style.FILL);  
			paint.setFakeBoldText(true); 
			
			// Integer division makes rect1.width()/2*2 round down to an even number: width 80 and
			// a 15-pixel glyph give x = 40 - 14 + 10 = 36, and with y = 60 and glyph height 14 the
			// baseline is 60 + 37 - 3 = 94.
			if (txtBottom.equalsIgnoreCase("○"))
				canvas.drawText(txtBottom, getWidth()/2-rect1.width()/2*2+10f, y+(y+rect1.height())/2-3, paint);
			else
				canvas.drawText(txtBottom, (getWidth()-rect1.width())/2-0.2f, y+(y+rect1.height())/2-1.5f, paint);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
}

/*
 * Draws one match-result cell as a custom Android view: a small right-aligned text and a larger
 * centred text that may be ringed, both above a divider across the middle, and a mark below it.
 * setScore must run before the first draw, since it stores the texts and derives the colours and
 * ring flags that onDraw reads.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class SimulationScoreCellView4MatchResult extends View {

	/**
	 * These static sizes are rescaled by every constructor call for all instances of this class.
	 */
	private static int iTopUpSize=20;
	private static int iTopDownSize=24;
	private static int iBottomSize=24;
	
	private static int iColorLine = Color.argb(255, 225,228,233);
	private static int iColorBackgroud = Color.argb(255, 241,242,246);

	private static int iColorText0=Color.argb(255,79,191,119);
	private static int iColorText1=Color.argb(255,96,100,110);
	private static int iColorText2=Color.argb(255,252,105,108);
	private static int iColorText3=Color.argb(255,11,138,242);
	private static int iColorText00=Color.argb(255,72,81,89);
	private static int iColorText01=Color.argb(255,209,60,89);
	private static int iColorText02=Color.argb(255,62,131,227);

	private String txtTopUp;
	private String txtTopDown;
	private String txtBottom;
	
	private int iColorTopUp;
	private int iColorTopDown;
	private int iColorBottom;
	
	private static float iLineWidth = 2.0f;
	private static float iRing0Width = 2.0f;
	private static float iRing1Width = 0.8f;
	private static float iTextLineWidth = 1.8f;
	
	private boolean drawRing0=false;
	private boolean drawRing1=false;
	

	public SimulationScoreCellView4MatchResult(Context context,float ratio) {
		super(context);
		iTopUpSize = (int) (18f*ratio);
		iTopDownSize = (int) (24f*ratio);
		iBottomSize = (int) (20f*ratio);
		iRing0Width = iLineWidth = (2f*ratio);
		iRing1Width = (0.8f*ratio);
		iTextLineWidth = (1.8f*ratio);
	}
	
	/**
	 * All three texts must be non-null, because startsWith and equals are called on each.
	 */
	public void setScore(String txtTopUp,String txtTopDown,String txtBottom){
		this.txtTopUp=txtTopUp;
		this.txtTopDown=txtTopDown;
		this.txtBottom=txtBottom;

		iColorTopUp=iColorText0;
		if (txtTopUp.startsWith("-")) iColorTopUp=iColorText2;
		else 
			iColorTopUp=iColorText3;
		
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
		// Rings need a non-empty bottom text: "-1" gives one ring, "-2" gives two, and any other
		// value gives none.
		if (!txtBottom.equals("")){
			if (this.txtTopDown.equalsIgnoreCase("-1")) {
				this.drawRing0 = true;
			}else if (this.txtTopDown.equalsIgnoreCase("-2")){
				this.drawRing0 = true;
				this.drawRing1 = true;
			}
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Half the height with integer division: for a height of 100 the divider is at 50 and the
		// top-up baseline at 22.5.
		float y=getHeight()/2;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(iColorBackgroud);
		canvas.drawRect(new Rect(0,0,getWidth(),getHeight()), paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(iColorLine);
		paint.setStrokeWidth(iLineWidth);
		canvas.drawLine(0, y, getWidth(), y, paint);
		
		paint.setStrokeWidth(iTextLineWidth);
		paint.setStyle(Paint.Style.FILL);
		// The centre text and both rings are centred at 34% of the height, which is 34 for a
		// 100-pixel cell, independent of y.
		float yy = getHeight()*0.34f;
		try {

			paint.setColor(iColorTopUp);
			paint.setTextSize(iTopUpSize);
			canvas.drawText(txtTopUp, getWidth() - paint.measureText(txtTopUp) - 3, y*0.45f, paint);

			paint.setColor(iColorTopDown);
			paint.setTextSize(iTopDownSize);
			Rect rect = new Rect();  
			paint.getTextBounds("-8", 0, 2, rect); 
			canvas.drawText(txtTopDown, (getWidth() - paint.measureText(txtTopDown))/2-0.2f, yy+rect.height()/2, paint);
			paint.setStyle(Paint.Style.STROKE);
			if (drawRing0){
				paint.setStrokeWidth(iRing0Width);
				canvas.drawCircle(getWidth()/2f, getHeight()*0.34f, rect.width()*0.75f, paint);
			}
			if (drawRing1){
				paint.setStrokeWidth(iRing1Width);
				canvas.drawCircle(getWidth()/2f, getHeight()*0.34f, rect.width()*0.6f, paint);
			}
			
			paint.setColor(iColorBottom);
			paint.setTextSize(iBottomSize);
			paint.setStrokeWidth(0);
			Rect rect1=new Rect();
			// An empty bottom text throws here, and the empty catch skips only the bottom mark.
			paint.getTextBounds(txtBottom, 0, 1, rect1);
			if (txtBottom.equalsIgnoreCase("○")) {
				// The circle is drawn at 1.5 times the size but placed with bounds measured at the
				// base size; with width 80, a 15-pixel glyph, y = 50 and glyph height 14, x = 40 -
				// 7 * 1.2 = 31.6 and the baseline is 50 + 32 * 1.2 = 88.4.
				paint.setTextSize(iBottomSize*1.5f);
				canvas.drawText(txtBottom, (float)(getWidth()/2-rect1.width()/2*1.2), y+(y+rect1.height())/2*1.2f, paint);
			} else
				canvas.drawText(txtBottom, (getWidth()-rect1.width())/2-0.2f, y+(y+rect1.height())/2+2, paint);
		} catch (Exception e) {
		}	
	}
}

/*
 * Draws one score cell as a custom Android view: a small right-aligned text at the top, a larger
 * centred text that may carry one or two rings, and a bold mark under a divider line. setScore
 * stores the three texts and derives their colours and ring flags, so it must run before the first
 * draw. onDraw reads those fields, and setPlayModel with setIndex decides whether a green square
 * is drawn in the top-left corner.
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

public class SimulationScoreCellView2 extends View {

	/**
	 * Sizes are static, so each constructor call rescales them for all instances of this class,
	 * and the last ratio passed applies everywhere.
	 */
	private static int iTopUpSize=18;
	private static int iTopDownSize=22;
	private static int iBottomSize=22;
	
	private static int iColorLine = Color.argb(255, 225,228,233);
	private static int iColorBackgroud = Color.argb(255, 241,242,246);

	private static int iColorText0=Color.argb(255,79,191,119);
	private static int iColorText1=Color.argb(255,96,100,110);
	private static int iColorText2=Color.argb(255,252,105,108);
	private static int iColorText3=Color.argb(255,11,138,242);
	private static int iColorText00=Color.argb(255,72,81,89);
	private static int iColorText01=Color.argb(255,209,60,89);
	private static int iColorText02=Color.argb(255,62,131,227);
	private static int iColorGreen = Color.argb(255, 11,167,68);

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
	
	private int playModel = 0;
	private int index = 0;

	public SimulationScoreCellView2(Context context, float ratio) {
		super(context);
		// The top-up and bottom texts share one size; ratio 2 gives 32 for both and 36 for the
		// centre text.
		iTopUpSize =  iBottomSize = (int) (16f*ratio);
		iTopDownSize = (int) (18f*ratio);
		iRing0Width = iLineWidth = (2f*ratio);
		iRing1Width = (0.8f*ratio);
		iTextLineWidth = (1.8f*ratio);
	}
	
	/**
	 * All three texts must be non-null, since startsWith and equals are called on each of them.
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
		
		// A "=" becomes the circle "○", which onDraw matches to use a separate x formula for that
		// glyph.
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
		// Rings need a non-empty bottom text: "-1" draws only the outer ring, "-2" adds the
		// thinner inner one, and other values such as "-3" draw none.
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
		// Integer division runs before scaling: a height of 90 gives y = 45 * 1.2 = 54, so the
		// divider lands at 64.8.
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
		if (playModel == 12 || playModel == 14 || playModel == 16 || playModel == 18
				|| playModel == 21 || playModel == 23 || playModel == 25 || playModel == 29){
			if (index == 1 || index == 4){
				Paint paintGreen = new Paint();
				paintGreen.setColor(iColorGreen);
				paintGreen.setStrokeJoin(Paint.Join.ROUND);
				paintGreen.setStrokeCap(Paint.Cap.ROUND);
				paintGreen.setStrokeWidth(3);
				paintGreen.setAntiAlias(true);
				canvas.drawRect(new RectF(1f,1f,16f,16f), paintGreen);
			}
		}else if (playModel == 3){
			if (index == 1){
				Paint paintGreen = new Paint();
				paintGreen.setColor(iColorGreen);
				paintGreen.setStrokeJoin(Paint.Join.ROUND);
				paintGreen.setStrokeCap(Paint.Cap.ROUND);
				paintGreen.setStrokeWidth(3);
				paintGreen.setAntiAlias(true);
				canvas.drawRect(new RectF(1f,1f,16f,16f), paintGreen);
			}
		}else if (playModel == 4){
			if (index == 2){
				Paint paintGreen = new Paint();
				paintGreen.setColor(iColorGreen);
				paintGreen.setStrokeJoin(Paint.Join.ROUND);
				paintGreen.setStrokeCap(Paint.Cap.ROUND);
				paintGreen.setStrokeWidth(3);
				paintGreen.setAntiAlias(true);
				canvas.drawRect(new RectF(1f,1f,16f,16f), paintGreen);
			}
		}
		
		try {
			
			paint.setColor(iColorTopUp);
			paint.setTextSize(iTopUpSize);
			// The top-up text is right-aligned with a 3-pixel margin at baseline y*0.45, e.g. 24.3
			// for y = 54.
			canvas.drawText(txtTopUp, getWidth() - paint.measureText(txtTopUp) - 3, y*0.45f, paint);

			paint.setColor(iColorTopDown);
			paint.setTextSize(iTopDownSize);
			Rect rect = new Rect();  
			// The fixed sample "-8" gives the height used for vertical centring at y*0.75 and the
			// width that sets both ring radii, whatever the score text.
			paint.getTextBounds("-8", 0, 2, rect); 
			canvas.drawText(txtTopDown, (getWidth() - paint.measureText(txtTopDown))/2-0.2f, y*0.75f+rect.height()/2, paint);
			paint.setStyle(Paint.Style.STROKE);
			if (drawRing0){
				paint.setStrokeWidth(iRing0Width);
				canvas.drawCircle(getWidth()/2f, y*0.75f, rect.width()*0.75f, paint);
			}
			if (drawRing1){
				paint.setStrokeWidth(iRing1Width);
				canvas.drawCircle(getWidth()/2f, y*0.75f, rect.width()*0.6f, paint);
			}
			
			paint.setColor(iColorBottom);
			paint.setTextSize(iBottomSize);
			paint.setStrokeWidth(0);
			Rect rect1=new Rect();
			// An empty bottom text makes this one-character measure throw; the empty catch then
			// drops the bottom mark silently while the rest stays drawn.
			paint.getTextBounds(txtBottom, 0, 1, rect1);
			paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));  
			paint.setStyle(Paint.Style.FILL);  
			paint.setFakeBoldText(true); 
			// For "○" the x is width/2 minus the glyph width rounded down to an even number, e.g.
			// 40 - 14 = 26 for width 80 and a 15-pixel glyph.
			if (txtBottom.equalsIgnoreCase("○"))
				canvas.drawText(txtBottom, getWidth()/2-rect1.width()/2*2, y+(y+rect1.height())/2-1.5f, paint);
			else
				canvas.drawText(txtBottom, (getWidth()-rect1.width())/2-0.2f, y+(y+rect1.height())/2-1.5f, paint);
		} catch (Exception e) {
		}	
	}
	
}

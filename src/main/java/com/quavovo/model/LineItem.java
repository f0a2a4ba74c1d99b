/*
 * Straight line label. The constructor converts the Item's position, stroke width W and length L
 * from millimetres to pixels, reads the mode M and color C, and builds the Paint. drawItem draws a
 * horizontal line for mode 0 and a vertical one for mode 1.
 */
package com.quavovo.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.quavovo.util.M2PUtil;

public class LineItem extends CardBase {
	private float startX;
	private float startY;
	private float screenX;
	private float screenY;
	private float iWidth;
	private float iHeight;
	private float mode;
	private int color;
	private int iSort = -1;
	
	private Paint paint;

	/**
	 * Leaves paint null; drawItem needs the paint built by the Item constructor.
	 */
	public LineItem() {
		
	}

	@SuppressWarnings("deprecation")
	public LineItem(Item item) {
		iSort = item.getSORT();
		startX = M2PUtil.MM2Pixel(item.getP().getX());
		startY = M2PUtil.MM2Pixel(item.getP().getY());
		screenX = startX;
		screenY = startY;
		iWidth = M2PUtil.MM2Pixel(item.getP().getW());
		iHeight = M2PUtil.MM2Pixel(item.getP().getL());
		mode = item.getP().getM();
		color = item.getP().getC();
		
		paint = new Paint();
		// ORing with 0xff000000 forces full alpha: 0x3366CC and 0x803366CC both become 0xff3366CC.
		paint.setColor(de | getColor());
		paint.setStrokeWidth(getiWidth());
	}
	
	/**
	 * Instance initializers run before any constructor body, so this value is already set when the
	 * constructor reads it.
	 */
	private int de = 0xff000000;

	public float getScreenX() {
		return screenX;
	}

	public void setScreenX(float screenX) {
		this.screenX = screenX;
	}

	public float getScreenY() {
		return screenY;
	}

	public void setScreenY(float screenY) {
		this.screenY = screenY;
	}

	public float getStartX() {
		return startX;
	}

	public void setStartX(float startX) {
		this.startX = startX;
	}

	public float getStartY() {
		return startY;
	}

	public void setStartY(float startY) {
		this.startY = startY;
	}

	public float getiWidth() {
		return iWidth;
	}

	public void setiWidth(float iWidth) {
		this.iWidth = iWidth;
	}

	public float getiHeight() {
		return iHeight;
	}

	public void setiHeight(float iHeight) {
		this.iHeight = iHeight;
	}

	public float getMode() {
		return mode;
	}

	public void setMode(float mode) {
		this.mode = mode;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getiSort() {
		return iSort;
	}

	public void setiSort(int iSort) {
		this.iSort = iSort;
	}

	@Override
	public void drawItem(Canvas canvas) {
		
		// Half the stroke width, truncated to an int. Paint centers the stroke on the line, so
		// this shift puts the stroke's edge at the start point: width 4 moves y 10 to 12, and the
		// stroke covers 10 to 14.
		int fOffset = (int)(getiWidth()/2);
		// Modes other than 0 and 1 draw nothing.
		if(getMode() == 0){
			canvas.drawLine(getStartX(), getStartY()+ fOffset,
					getStartX() + getiHeight(), getStartY()+ fOffset,
					paint);
		}else if(getMode() == 1){
			canvas.drawLine(getStartX()+ fOffset, getStartY(),
					getStartX()+ fOffset, getStartY() +getiHeight(),
					paint);
		}
		super.drawItem(canvas);
	}
	
}

/*
 * Draws a card background as a gray drop shadow and then a solid colored rectangle on top, sized
 * from a Parameter whose width and height M2PUtil.MM2Pixel converts from millimetres to pixels.
 */
package com.quavovo.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.quavovo.util.M2PUtil;

public class BackGroundItem extends CardBase {
	private float iWidth;
	private float iHeight;
	private String backGround = null;
	/**
	 * Shadow offset in pixels: with the default 7 and a 300-pixel width, the gray rectangle spans
	 * x 7 to 307.
	 */
	private int shadow = 7;
	private int left = 0;
	private int top = 0;
	
	private Paint paint;

	public BackGroundItem(){
		paint = new Paint();
		
	}
	
	public BackGroundItem(Parameter para){
		
		iWidth = M2PUtil.MM2Pixel(para.getW());
		iHeight = M2PUtil.MM2Pixel(para.getH());
		backGround = para.getC();
		paint = new Paint();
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

	public String getBackGround() {
		return backGround;
	}

	public void setBackGround(String backGround) {
		this.backGround = backGround;
	}

	public int getShadow() {
		return shadow;
	}

	public void setShadow(int shadow) {
		this.shadow = shadow;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	@Override
	public void drawItem(Canvas canvas) {
		
		paint.setColor(Color.GRAY);
		canvas.drawRect(shadow,shadow,shadow + iWidth,shadow + iHeight,paint);
		
		// The color arrives as hex digits without '#'. It is drawn after the shadow, so only the
		// offset strip stays gray. A null color becomes "#null", which parseColor rejects.
		paint.setColor(Color.parseColor("#"+backGround));
		canvas.drawRect(left,top,iWidth,iHeight,paint);
		
		super.drawItem(canvas);
	}
	
}

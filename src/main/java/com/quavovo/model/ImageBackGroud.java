/*
 * Draws a face's background image and a red outline around the label last hit by a touch test. The
 * constructor takes the size and the Base64 image string sG from the Face and decodes the bitmap.
 * drawItem keeps the canvas it is given. The isContains methods set a highlight rectangle from a
 * label's bounds and then redraw on that stored canvas, so a hit test redraws only after drawItem
 * has supplied a canvas.
 */
package com.quavovo.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;

public class ImageBackGroud extends CardBase {
	private float startX = 0;
	private float startY = 0;

	private float iWidth = 0;
	private float iHeight = 0;
	private String sG;
	private Paint paint;
	private Bitmap mBitmap;

	/**
	 * Highlight rectangle, in the same units as the label's Parameter values. isContains sets it,
	 * and skipped labels clear it to zero.
	 */
	private float fLeft = 0;
	private float fTop = 0;
	private float fRight = 0;
	private float fBottom = 0;

	private Face iFace;
	private Canvas mCanvas;

	public ImageBackGroud() {

	}

	public ImageBackGroud(Face face) {
		iFace = face;
		if (face.getP() != null) {
			iWidth = face.getP().getW();
			iHeight = face.getP().getH();
		}
		
		sG = face.getsG();
		
		initDate();

	}

	private void initDate() {
		paint = new Paint();
		paint.setAntiAlias(true);

		// A null or empty sG leaves the bitmap unset, so drawItem draws nothing.
		if (TextUtils.isEmpty(getsG()) || getsG().length() == 0) {
			return;
		}
		
		byte[] data = Base64.decode(getsG(), Base64.DEFAULT);
		mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		// If the face gave no size, the bitmap's own pixel size is used. Only iWidth is tested,
		// and both values are then taken from the bitmap.
		if (mBitmap != null && iWidth == 0) {
			iWidth = mBitmap.getWidth();
			iHeight = mBitmap.getHeight();
		}
		data = null;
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

	public String getsG() {
		return sG;
	}

	public void setsG(String sG) {
		this.sG = sG;
	}

	@Override
	public void drawItem(Canvas canvas) {
		// Any error, such as a null canvas on a hit test that runs before drawing, is printed and
		// the drawing is skipped.
		try {
			mCanvas = canvas;
			
			// A bitmap freed by recyle is decoded again from sG before drawing.
			if(mBitmap != null && mBitmap.isRecycled()){
				initDate();
			}
			if (mBitmap != null) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Style.FILL);
				paint.setStrokeWidth(0);
				// Scales the whole bitmap into the box from 0,0 to iWidth by iHeight.
				canvas.drawBitmap(mBitmap, srcRect(mBitmap), dstRect(), paint);

				paint.setColor(Color.RED);
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(2);
				canvas.drawRect(fLeft, fTop, fRight, fBottom, paint);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.drawItem(canvas);
	}

	@Override
	public boolean isContains(float fX, float fY, int iTp) {
		// Labels of another type, background type 100 and types 200 and up are skipped and reset
		// the highlight. The first matching label whose box contains the point, edges included,
		// gets a highlight padded by 3 and triggers a redraw. For example, a box at x 10, y 20, w
		// 30, h 5 with the point 25,22 gives 7,17 to 43,28.
		for (Item item : iFace.getiList()) {
			if (iTp != item.getTP() || item.getTP() == 100
					|| item.getTP() >= 200) {
				fLeft = 0;
				fTop = 0;
				fRight = 0;
				fBottom = 0;
				continue;
			}

			if (fX >= item.getP().getX()
					&& fX <= item.getP().getX() + item.getP().getW()
					&& fY >= item.getP().getY()
					&& fY <= item.getP().getY() + item.getP().getH()) {
				if (iTp == item.getTP()) {
					fLeft = item.getP().getX() - 3f;
					fTop = item.getP().getY() - 3f;
					fRight = item.getP().getX() + item.getP().getW() + 3f;
					fBottom = item.getP().getY() + item.getP().getH() + 3f;

					drawItem(mCanvas);
					return true;
				}
			}
		}

		return false;
	}

	public boolean isContains(float fX, float fY, Item item) {

		// Same test for one given label, without the type filter.
		if (item.getTP() == 100 || item.getTP() >= 200) {
			fLeft = 0;
			fTop = 0;
			fRight = 0;
			fBottom = 0;
			return false;
		}

		if (fX >= item.getP().getX()
				&& fX <= item.getP().getX() + item.getP().getW()
				&& fY >= item.getP().getY()
				&& fY <= item.getP().getY() + item.getP().getH()) {
			fLeft = item.getP().getX() - 3f;
			fTop = item.getP().getY() - 3f;
			fRight = item.getP().getX() + item.getP().getW() + 3f;
			fBottom = item.getP().getY() + item.getP().getH() + 3f;

			drawItem(mCanvas);

			return true;
		}

		return false;
	}

	private Rect srcRect(Bitmap bitmap) {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	private Rect dstRect() {
		return new Rect(0, 0, (int) getiWidth(), (int) getiHeight());
	}

	/**
	 * Frees the bitmap; a later drawItem decodes it again.
	 */
	public void recyle() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			System.gc();
		}
	}

}

/*
 * Image label. The constructor converts an Item's position and size from millimetres to pixels and
 * decodes its Base64 text into a bitmap scaled to exactly that size. drawItem paints the bitmap at
 * the start point only while the display flag taken from the Item's D value is 0.
 */
package com.quavovo.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;

import com.quavovo.util.M2PUtil;

public class ImageItem extends CardBase {
	private float startX;
	private float startY;
	/**
	 * These start as copies of startX and startY; drawItem reads only the start values.
	 */
	private float screenX;
	private float screenY;
	private float iWidth;
	private float iHeight;
	private int iShow = 0;
	private int iTP;
	private String iContent;
	private Bitmap mBitmap;
	private int iSort = -1;

	public ImageItem() {

	}

	public ImageItem(Item item) {
		iTP = item.getTP();
		iSort = item.getSORT();
		startX = M2PUtil.MM2Pixel(item.getP().getX());
		startY = M2PUtil.MM2Pixel(item.getP().getY());
		screenX = startX;
		screenY = startY;
		iWidth = M2PUtil.MM2Pixel(item.getP().getW());
		iHeight = M2PUtil.MM2Pixel(item.getP().getH());
		iContent = item.getT();
		iShow = item.getP().getD();
		
		// Null or empty content leaves no bitmap, so nothing is drawn.
		if (!TextUtils.isEmpty(iContent))
			initDate();
	}

	private void initDate() {
		// Any decoding or scaling failure is printed and leaves mBitmap null.
		try {
			byte[] data = Base64.decode(getiContent(), Base64.DEFAULT);
			Bitmap tempBitmap = BitmapFactory.decodeByteArray(data, 0,data.length);
			data = null;
			if (tempBitmap != null) {
				int width = tempBitmap.getWidth();
				int height = tempBitmap.getHeight();
				
				Matrix matrix = new Matrix();
				// Scale is computed per axis: a 200x100 image fitted into 100x100 pixels gives sx
				// 0.5 and sy 1.0, stretching the image rather than keeping its aspect.
				float sx = iWidth / width;
				float sy = iHeight / height;
				matrix.postScale(sx, sy);
				
				mBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, width, height, matrix, true);
				// createBitmap may return the source object itself, so the temporary bitmap is
				// freed only when it is a separate object.
				if(mBitmap != tempBitmap && !tempBitmap.isRecycled()){
					tempBitmap.recycle();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getiTP() {
		return iTP;
	}

	public void setiTP(int iTP) {
		this.iTP = iTP;
	}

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

	public String getiContent() {
		return iContent;
	}

	public void setiContent(String iContent) {
		this.iContent = iContent;
	}

	public int getiSort() {
		return iSort;
	}

	public void setiSort(int iSort) {
		this.iSort = iSort;
	}

	@Override
	public void drawItem(Canvas canvas) {
		Paint paint = new Paint();
		// Only display flag 0 draws. The size is already baked into the bitmap, so only the start
		// point is passed.
		if (iShow == 0) {
			if (mBitmap != null) {
				canvas.drawBitmap(mBitmap, getStartX(), getStartY(), paint);
			}
		}
	}
	

	private Rect srcRect(Bitmap bitmap) {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	private Rect dstRect() {
		return new Rect((int) getStartX(), (int) getStartY(), (int) getiWidth(),
				(int) getiHeight());
	}

	/**
	 * Frees the bitmap. Nothing decodes it again, so call this only once the item will not be
	 * drawn, because Canvas rejects recycled bitmaps.
	 */
	public void recyle() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			System.gc();
		}
	}
}

/*
 * Decodes a Base64 image from an Item's text into a bitmap scaled to the item's box, then draws it
 * once onto a canvas. The Item constructor reads position and size through M2PUtil.MM2Pixel, keeps
 * the content and decodes at once, so mBitmap is ready before drawItem. The no-argument
 * constructor leaves mBitmap null, and drawItem then draws nothing. Drawing uses startX/startY,
 * while screenX/screenY only start as copies of them.
 */
package com.quavovo.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Base64;

import com.quavovo.util.M2PUtil;

/**
 * Logo元素.
 * 
 */
public class LogoItem extends CardBase {
    private float startX;
    private float startY;
    private float screenX;
    private float screenY;
    private float iWidth;
    private float iHeight;
    private String iContent;
    /**
     * Stays null when decoding fails, because BitmapFactory.decodeByteArray returns null for bytes
     * it cannot read.
     */
    private Bitmap mBitmap;

    /**
     * 将Base64内容解码为图片并按宽高缩放.
     */
    private void initDate() {
        byte[] bytes = Base64.decode(getiContent(), Base64.DEFAULT);

        Bitmap tempBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        bytes = null;
        if (tempBitmap != null) {
            int width = tempBitmap.getWidth();
            int height = tempBitmap.getHeight();
            Matrix matrix = new Matrix();

            // Separate x and y factors stretch the image to exactly iWidth by iHeight; for
            // example, a 200x100 source in a 100x100 box gives 0.5 and 1.0 and yields a 100x100
            // bitmap.
            float scaleWidth = iWidth / width;
            float scaleHeight = iHeight / height;
            matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
            mBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, width, height, matrix, true);
            // createBitmap can return the source itself when no scaling is needed, so the source
            // is recycled only when it differs from the result.
            if (tempBitmap != null && tempBitmap != mBitmap && !tempBitmap.isRecycled()) {
                tempBitmap.recycle();
            }
        }
    }

    public LogoItem() {

    }

    public LogoItem(Item item) {
        this.startX = M2PUtil.MM2Pixel(item.getP().getX());
        this.startY = M2PUtil.MM2Pixel(item.getP().getY());
        this.screenX = this.startX;
        this.screenY = this.startY;
        this.iWidth = M2PUtil.MM2Pixel(item.getP().getW());
        this.iHeight = M2PUtil.MM2Pixel(item.getP().getH());
        this.iContent = item.getT();
        initDate();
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

    /**
     * 画出图片，画完后回收图片.
     * 
     */
    @Override
    public void drawItem(Canvas canvas) {
        Paint paint = new Paint();
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, getStartX(), getStartY(), paint);

            // Recycling right after drawing frees the pixel memory, and the isRecycled check keeps
            // recycle from running twice.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                System.gc();
            }
        }

    }

}

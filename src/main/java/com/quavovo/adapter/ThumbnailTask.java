/*
 * Runs on the adapter's pool: crops the rendered face by the adapter's current padding and caches
 * it under key. It then posts an ApplyBitmapTask so the view is set on the handler's thread.
 */
package com.quavovo.adapter;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.widget.ImageView;

class ThumbnailTask implements Runnable {
	final RepeatCardAdapter adapter;
	ImageView target;
	Bitmap bitmap;
	BitmapApplier callback;
	private String key;
	public ThumbnailTask(RepeatCardAdapter adapter,ImageView imageView,Bitmap bitmap,String key,BitmapApplier callback){
		this.adapter = adapter;
		this.target=imageView;
		this.bitmap=bitmap;
		this.callback=callback;
		this.key = key;
	}

	@Override
	public void run() {
		RectF sourceRect=new RectF(0, 0,bitmap.getWidth(),bitmap.getHeight());
		// E.g. a 300x200 bitmap with padding 20 and 30 keeps a 280x170 copy.
		RectF clipRect=new RectF(adapter.horizontalPadding, adapter.verticalPadding, bitmap.getWidth(), bitmap.getHeight());
		
		bitmap=adapter.cropBitmap(bitmap, clipRect,sourceRect);
		adapter.cacheBitmap(key, bitmap);
		adapter.handler.post(new ApplyBitmapTask(this));
	}
}

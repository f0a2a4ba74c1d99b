/*
 * Asynchronous loader for local image files: display returns a cached bitmap through the callback
 * at once, or shows the placeholder and queues a LoadTask. The task decodes a downsampled bitmap,
 * passes it through ImageProcessor, caches it and posts the callback to mainHandler. The loaded
 * bitmap reaches the view only through the callback.
 */
package com.melmerix.selectphoto.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melmerix.selectphoto.DrawableRes;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
	int maxMemory = (int) Runtime.getRuntime().maxMemory();
	/**
	 * One eighth of the heap limit in bytes, matching BitmapLruCache's byte sizes; a 256 MB heap
	 * gives a 32 MB cache.
	 */
	int cacheSize = maxMemory / 8;
	private int placeholder = DrawableRes.icon_profile_photo_def;	
	Handler mainHandler = new Handler();

	private android.support.v4.util.LruCache<String, Bitmap> memoryCache = new BitmapLruCache(this, cacheSize);
	/**
	 * Core 2, at most 4 threads, 3 s idle timeout; the LIFO deque starts the most recently queued
	 * request first.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 4, 3,
			TimeUnit.SECONDS,new com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque());

	public void setPlaceholder(int placeholder) {
		this.placeholder = placeholder;
	}

	final void cacheBitmap(String url, Bitmap bitmap) {
		// Keeps the first bitmap stored for a url and skips nulls, so a failed load is retried on
		// the next display.
		if (getCachedBitmap(url) == null && bitmap != null) {
			memoryCache.put(url, bitmap);
		}
	}

	private Bitmap getCachedBitmap(String url) {
		return memoryCache.get(url);
	}

	public void display(ImageView imageView, String url, DisplayCallback callback) {
		if (TextUtils.isEmpty(url))
			return;
		Bitmap bitmap = getCachedBitmap(url);
		if (bitmap != null) {
			if (callback != null) {
				callback.onLoadComplete(imageView, bitmap, url);
			}
			return;
		}
		imageView.setImageResource(placeholder);
		executor.execute(new LoadTask(this, url, imageView, callback));
	}

	final Bitmap loadSampledBitmap(String uri) throws IOException {
		BufferedInputStream bi = new BufferedInputStream(new FileInputStream(
				new File(uri)));
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bi, null, opts);
		bi.close();

		// halve the size until both sides are at most 256 px
		int i = 0;
		while ((opts.outWidth >> i > 256) || (opts.outHeight >> i > 256)) {
			i++;
		}

		BufferedInputStream bi2 = new BufferedInputStream(new FileInputStream(
				new File(uri)));
		// e.g. 1000x600 shifts to 500x300, then 250x150, so i is 2 and inSampleSize 4.
		opts.inSampleSize = (int) Math.pow(2.0D, i);
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(bi2, null, opts);
		bi2.close();

		return ImageProcessor.process(bitmap, uri);
	}

}

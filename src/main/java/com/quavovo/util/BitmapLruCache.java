/*
 * Caches bitmaps by string key and evicts the least recently used ones once their summed byte size
 * exceeds maxSize.
 */
package com.quavovo.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

	BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return 0;
		}
		// A bitmap 100 pixels high with 400-byte rows counts as 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
	@Override
	protected void entryRemoved(boolean evicted, String key,
			Bitmap oldValue, Bitmap newValue) {
		super.entryRemoved(evicted, key, oldValue, newValue);
	}
}

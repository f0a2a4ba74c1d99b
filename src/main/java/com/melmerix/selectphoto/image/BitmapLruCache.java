/*
 * Memory cache for decoded bitmaps whose capacity is counted in bytes: each entry weighs its row
 * bytes times its height, so the size passed in is a byte budget.
 */
package com.melmerix.selectphoto.image;

import android.graphics.Bitmap;

class BitmapLruCache extends android.support.v4.util.LruCache {

	final ImageLoader loader;
	
	BitmapLruCache(ImageLoader loader , int size) {
		super(size);
		this.loader = loader;
	}
	
	@Override
	protected int sizeOf(Object key, Object value) {
		return bitmapSize((String) key, (Bitmap) value);
	}

	protected int bitmapSize(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}

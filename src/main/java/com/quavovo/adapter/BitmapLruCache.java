/*
 * An LRU cache of bitmaps keyed by string and sized in bytes, so maxSize is a byte budget.
 */
package com.quavovo.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final RepeatCardAdapter adapter;
	BitmapLruCache(RepeatCardAdapter adapter,int maxSize){
		super(maxSize);
		this.adapter = adapter;
	}
	
	@Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }
	
	protected int bitmapSize(String key, Bitmap bitmap) {
	    // Row bytes times height gives the pixel buffer size; e.g. 100 rows of 400 bytes count as
	    // 40000.
	    return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
}

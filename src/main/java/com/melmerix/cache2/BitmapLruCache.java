/*
 * Byte-weighted LRU cache whose every removal, by eviction, replacement or remove, hands the old
 * bitmap to FileUtils.saveBitmapAndScan under BitmapLoader's static prefix plus the key.
 */
package com.melmerix.cache2;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.melmerix.util.FileUtils;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final BitmapLoader loader;
	
	BitmapLruCache(BitmapLoader loader, int maxSize) {
	    super(maxSize);
	    this.loader = loader;
	}

	@Override
	protected void entryRemoved(boolean evicted, String uuid, Bitmap oldValue, Bitmap newValue) { 
        saveEvictedBitmap(evicted, uuid, oldValue, newValue);
    }
	
	@Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }

    /**
     * Example: 100 rows of 400 bytes counts as 40000; a null or recycled bitmap counts as 0 toward
     * the budget.
     */
    protected int bitmapSize(String key, Bitmap value) {
        return !(value == null || value.isRecycled())
                ? value.getRowBytes() * value.getHeight()
                : 0;
    }
    
    // writes the removed bitmap to a file named by the cache prefix and key
    protected void saveEvictedBitmap(boolean evicted, String uuid, Bitmap oldValue, Bitmap newValue) {
    	String localFile = BitmapLoader.cachePrefix + uuid;
        // oldValue is the bitmap leaving the cache, not its replacement; it is passed with quality
        // 100.
        FileUtils.saveBitmapAndScan(BitmapLoader.context, localFile, oldValue, 100);
        super.entryRemoved(evicted, uuid, oldValue, newValue);
    }
 }

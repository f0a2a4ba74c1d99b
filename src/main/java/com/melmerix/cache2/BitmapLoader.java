/*
 * Keeps thumbnails in an LRU memory cache keyed by uuid, sized to an eighth of the heap, and loads
 * them through BitmapUtil on a miss. The constructor writes the context and prefix into static
 * fields, which BitmapLruCache reads when it saves removed entries, so the most recently built
 * loader's values apply to every cache.
 */
package com.melmerix.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.melmerix.util.BitmapUtil;

public class BitmapLoader {

	static String cachePrefix = "";
	static Context context;
	
	private LruCache<String, Bitmap> cache;
	
	public BitmapLoader(Context context, String cachePrefix) {
		BitmapLoader.context = context;
		BitmapLoader.cachePrefix = cachePrefix;
		initCache();
	}
	
	private void initCache() {
		// maxMemory is in bytes and sizeOf counts bytes, so a 64 MB heap gives an 8 MB budget.
		int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8; //1/8
		cache = new BitmapLruCache(this, cacheSize);
	}
	
	public Bitmap loadBitmap(String uuid, String sourceUrl, int width, int height) {
        Bitmap bitmap = null;
        // An empty or null uuid skips the cache and returns null.
        if (!TextUtils.isEmpty(uuid)) {
        	if (cache == null) {
        		initCache();
        	}
        	bitmap = cache.get(uuid);
            if (bitmap == null) {
                bitmap = BitmapUtil.loadThumbnail(uuid, width, height);
                if (bitmap != null) {
                    cache.put(uuid, bitmap);
                }
            }
        }
        return bitmap;
    }

	public void clearCache() {
		// Dropping the reference removes no entries, so entryRemoved writes no files; the next
		// loadBitmap builds a fresh cache.
		cache = null;
	}
}

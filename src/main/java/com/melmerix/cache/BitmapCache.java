/*
 * Caches Bitmaps by string key in a synchronized, access-ordered map and keeps a running byte
 * total, currentSize, so the least recently used entries can be evicted. put and remove adjust
 * that total and then call trimToSize, which removes entries from the oldest end until the total
 * fits within maxSize; a get that finds its key moves that entry to the newest end.
 */
package com.melmerix.cache;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapCache {

	/**
	 *cache 存储 Object 中 的 Bitmap 必须要和key值一一对应，第三个参数true代表按照使用顺序排序
	 */
	private Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(
			10, 1.5f, true));
	private long maxSize = 1000000L;
	private long currentSize = 0;

	public BitmapCache() {
		// The limit defaults to a quarter of the VM's maximum heap, so a 256 MB heap gives 64 MB.
		setMaxSize(Runtime.getRuntime().maxMemory() / 4);
	}

	public void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
	}

	public Bitmap get(String id) {
		Bitmap bitmap = null;
		try {
			if (!cache.containsKey(id)) {
				return bitmap;
			}

			bitmap = cache.get(id);
			// A recycled bitmap counts as a miss, but it stays in the map and in currentSize.
			if (null == bitmap || bitmap.isRecycled()) {
				bitmap = null;
			}

		} catch (NullPointerException ex) {
			ex.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	public void put(String id, Bitmap bitmap) {
		try {
			if (cache.containsKey(id)) {
				// Subtract the replaced bitmap first so that putting the same key again does not
				// count twice.
				currentSize = currentSize - sizeOf(cache.get(id));
			}

			cache.put(id, bitmap);
			currentSize = currentSize + sizeOf(bitmap);
			trimToSize();
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	public void remove(String id) {
		try {
			if (cache.containsKey(id)) {
				currentSize = currentSize - sizeOf(cache.get(id));
			}
			cache.remove(id);
			trimToSize();
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	private void trimToSize() {
		if (currentSize > maxSize) {
			// 最少被使用的会排在前边，然后一个一个的被删除掉
			Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();
			Map.Entry<String, Bitmap> entry = null;
			while (iter.hasNext()) {
				entry = iter.next();
				currentSize = currentSize - sizeOf(entry.getValue());
				iter.remove();
				if (currentSize <= maxSize) {
					break;
				}
			}
		}
	}

	public void evictAll() {
		try {
			cache.clear();
			currentSize = 0;
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}
	}

	long sizeOf(Bitmap bitmap) {
		if (bitmap == null) {
			return 0;
		}
		// Row bytes times height, e.g. 400 × 100 = 40000 bytes.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}

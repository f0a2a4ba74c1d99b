/*
 * Keeps one bitmap LruCache in a static field, shared by all instances, plus a set of pending
 * loader tasks for each instance; building an instance makes sure the shared cache exists.
 */
package com.quavovo.util;

import android.graphics.Bitmap;

import com.quavovo.util.AsyncBitmapLoader;

import java.util.HashSet;
import java.util.Set;

public class BitmapCache {

	private static android.support.v4.util.LruCache<String, Bitmap> cache;

	private Set<AsyncBitmapLoader.BitmapWorkerTask> pendingTasks;

	public BitmapCache() {
		this.maxCount = 100;
		this.maxSize = 100;
		this.loading = false;
		pendingTasks = new HashSet<AsyncBitmapLoader.BitmapWorkerTask>();

		getCache();
		loading = false;
	}

	// Lazily creates the shared cache, sized to an eighth of the maximum heap
	public static android.support.v4.util.LruCache<String, Bitmap> getCache() {
		if (cache == null) {
			// For example, a 256 MiB heap gives 33554432; the units this counts are set by
			// BitmapLruCache.
			final int cacheSize = (int) (Runtime.getRuntime().maxMemory()) / 8;

			cache = new BitmapLruCache(cacheSize);
		}
		return cache;
	}

	private int maxCount;

	private int maxSize;

	private boolean loading;
}

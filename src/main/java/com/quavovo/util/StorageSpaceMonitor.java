package com.quavovo.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Estimates remaining room from external storage and the cache limit; the tighter of the two wins.
 */
public class StorageSpaceMonitor {

	private long lastAvailTime;
	private long lastAvailBytes;

	/**
	 * Cache size when lastSizeTime was updated
	 */
	private long lastCacheSize;

	/**
	 * Time when cache size was last recalculated
	 */
	private long lastSizeTime;

	/**
	 * Limit of cache size
	 */
	private long limit;
	/**
	 * Last known block size
	 */
	private int blockSize;

	/**
	 * Base file cache dir.
	 */
	private File cacheDir;

	/**
	 * Cache free state.
	 */
	private int state = 0;

	public void configure(File cacheDir, long limit) {
		this.cacheDir = cacheDir;
		this.limit = limit;
	}

	public void reset() {
		// -1 makes the next getRemainingSpace record fresh baselines; state returns to pending.
		lastAvailTime = lastSizeTime = -1;
		state = 0;
	}

	/**
	 * Estimate minimum remaining free time, based on external storage space and internal cache limit.
	 */
	public long getRemainingSpace() {

		// Last status update time.
		long timeUpdated = System.currentTimeMillis();

		// Check external storage space
		StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		// 32 blocks are held back as reserve, the same margin hasFreeSpace uses; a negative result
		// is clamped to 0 below.
		long spaceAvail = (long) (stats.getAvailableBlocks() - 32);
		long spaceBlockSize = stats.getBlockSize();

		// Validate
		if (spaceAvail < 0)
			spaceAvail = 0;

		// The baseline time restarts whenever the available block count changes; while it is
		// unchanged, one unit per elapsed second is subtracted.
		if (lastAvailTime == -1 || (spaceAvail != lastAvailBytes)) {

			// Save the time, and bytes we used
			lastAvailTime = timeUpdated;
			// blockSize must have been set through setBlockSize with at least 8, or the division
			// below is by zero. Example: setBlockSize(4096) stores 512, so 1000 blocks of 4096
			// bytes give 8000, less the elapsed seconds.
			lastAvailBytes = spaceAvail;
		}

		// Calculate remaining time
		long timeAvail = lastAvailBytes * spaceBlockSize / blockSize
				- ((timeUpdated - lastAvailTime)) / 1000;

		if (cacheDir == null) {

			// With no cache dir, only the storage estimate counts.
			state = 2;
		}
		else {
			cacheDir = new File(cacheDir.getAbsolutePath());

			// Grab application cache size.
			long sizeAvail = cacheDir.length();

			// Record time and "avail bytes"
			if (lastSizeTime == -1 || sizeAvail != lastCacheSize) {

				// Save the time, and bytes we used
				lastSizeTime = timeUpdated;
				lastCacheSize = sizeAvail;
			}

			// Calculate how much free space we have left
			sizeAvail = limit - sizeAvail;

			// Free cache bytes over blockSize, less seconds since the cache size last changed,
			// less 1.
			long reported = sizeAvail / blockSize
					- ((timeUpdated - lastSizeTime)) / 1000 - 1;

			// Is external storage the tighter bound?
			state = (timeAvail < reported) ? 2 : 1;

			// Return the minimum of the limit / storage
			timeAvail = Math.min(timeAvail, reported);
		}

		return timeAvail;
	}

	/**
	 * Returns state flag (0, 1, 2) defining if we are:
	 * 
	 * 0: pending space validation
	 * 1: bounded by the cache limit
	 * 2: bounded by external storage (or no cache dir configured)
	 */
	public int getState() {
		return state;
	}

	/**
	 * Returns boolean of whether external storage has any space left
	 */
	public boolean hasFreeSpace() {

		StatFs stats = new StatFs(Environment.getExternalStorageDirectory()
				.getAbsolutePath());

		// True only with more than the 32-block reserve available.
		return (stats.getAvailableBlocks() > 32);
	}

	/**
	 * Set updated external block size
	 */
	public void setBlockSize(int blockSize) {
		// Stores an eighth of the given size as the divisor; 4096 becomes 512.
		this.blockSize = blockSize / 8;
	}

	public long getElapsed(long startTime) {
		return System.currentTimeMillis() - startTime;
	}

}

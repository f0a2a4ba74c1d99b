/*
 * Loads thumbnail bitmaps for local image files through three tiers. It tries an in-memory LRU
 * cache keyed by file name, then a thumbnail directory on the SD card, and finally decodes the
 * source file scaled to the requested size, caching that result. Entries leaving the memory cache
 * are written into the thumbnail directory, so later misses can be served from disk. The static
 * saveToSDCard writes a JPEG into the same directory and asks the media scanner to index it.
 */
package com.quavovo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.MIMEType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileBitmapLoader {
	private LruCache<String, Bitmap> mMemoryCache;

	private static String THUM_DIR = "//mnt/sdcard/Quavovo/Thum/";
	private int iReqWidth = 180;
	private int iReqHeight = 240;

	public int getReqWidth() {
		return iReqWidth;
	}

	public void setReqWidth(int iReqWidth) {
		this.iReqWidth = iReqWidth;
	}

	public int getReqHeight() {
		return iReqHeight;
	}

	public void setReqHeight(int iReqHeight) {
		this.iReqHeight = iReqHeight;
	}

	public FileBitmapLoader() {
		// 获取系统分配给每个应用程序的最大内存，单位是字节
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// 图片缓存大小设为系统分配内存的 1/8
		int cacheMemory = maxMemory / 8;

		mMemoryCache = new LruCache<String, Bitmap>(cacheMemory) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// 重写此方法返回图片的大小，这里以解码后位图占用的字节数计算
				// Size is the decoded pixel memory of the bitmap;
				// null or recycled bitmaps count as 0.
				if (bitmap != null && !bitmap.isRecycled()) {
					// Decoded pixel memory: a 180x240 ARGB_8888 bitmap has 720 bytes per row, so
					// 720 * 240 = 172800 bytes.
					return bitmap.getRowBytes() * bitmap.getHeight();
				}

				return 0;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				// 移出内存缓存的图片写入SD卡缩略图目录
				FileUtil.saveToSDCard(THUM_DIR + key, oldValue,100);
				// LruCache calls this on eviction and also on explicit remove or replacement, and
				// the write ignores the evicted flag. It goes through FileUtil.saveToSDCard, not
				// this class's own saveToSDCard.
				super.entryRemoved(evicted, key, oldValue, newValue);
			}
		};
	}

	//加载本地卡片缩略图片
	public Bitmap loadBitmap(ImageView imageView, String sFilePath) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(sFilePath)) {
			
			// The cache key and the thumbnail file name are the path with the image directory
			// prefix removed; other paths are used unchanged.
			String sFileName = sFilePath.replace("//mnt/sdcard/Quavovo/Image/", "");
			String sFullPath = THUM_DIR + sFileName;
			
			bitmap = mMemoryCache.get(sFileName);
			if (bitmap == null) {
				// 缩略图目录中已有该文件则直接读取
				File thumbDir = new File(THUM_DIR);
				if (thumbDir.exists()) {
					// A linear scan of the directory listing looks for an exact name match.
					File[] files = thumbDir.listFiles();
					int i = 0;
					for (; i < files.length; i++) {
						if (sFileName.equals(files[i].getName())) {
							break;
						}
					}
					if (i < files.length) {
						// A thumbnail decoded from disk is returned without being put into the
						// memory cache, so each such call decodes the file again.
						return BitmapFactory.decodeFile(sFullPath);
					}

				}
				// The source is decoded at the requested size, 180x240 by default, through the
				// setters.
				bitmap = BitmapUtil.convertBitmap(sFilePath, getReqWidth(),
						getReqHeight());
				if (bitmap != null) {
					// 内存缓存
					mMemoryCache.put(sFileName, bitmap);
				}
			}
		}
		return bitmap;
	}

	public void clear() {
		// Dropping the reference does not evict entries, so nothing is written out through
		// entryRemoved.
		mMemoryCache = null;
	}

	public static void saveToSDCard(String sFileName, Bitmap bitmap) {

		File thumbDir = new File(THUM_DIR);

		if (!thumbDir.exists()) {
			thumbDir.mkdirs();
		}

		String sFullPath = THUM_DIR + sFileName;
		File file = new File(sFullPath);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			if (bitmap != null) {
				// With a null bitmap, an empty file is still created, closed and passed to the
				// scanner.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}
			fos.close();
			
			MediaScanner scanner = new MediaScanner(QuavovoApplication.getContext());
			// The path and the MIME type derived from the file are handed to MediaScanner so other
			// apps can see the new image.
			scanner.scanFile(sFullPath, MIMEType.getMIMEType(file));
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
}

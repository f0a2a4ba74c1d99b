/*
 * Loads card bitmaps for list and grid rows. loadBitmap answers at once from an in-memory LRU
 * cache, or from a thumbnail file once clear() has dropped the cache. Otherwise it starts a
 * BitmapWorkerTask, which reads a Base64 logo through DBManager, scales it with BitmapUtil to the
 * request size, then passes it to that task's callback and caches it. While the scroll flag is
 * set, no new tasks start. Bitmaps the cache drops or replaces are written under the thumbnail
 * folder, which is where loadBitmap looks after clear().
 */
package com.quavovo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.view.View;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.MIMEType;
import com.quavovo.task.DBManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * 异步加载图片类（这里主要在listview和Gridview中加载）
 */
public class AsyncBitmapLoader {
	private static String FILE_DIR = "//mnt/sdcard/Quavovo/";

	private static String THUM_DIR = "//mnt/sdcard/Quavovo/Thum/";

	/**
	 * 图片缓存技术的核心类，用于缓存所有加载好的图片，在程序内存达到设定值时会
	 * 将最少最近使用的图片移除掉
	 */
	private LruCache<String, Bitmap> mMemoryCache;

	/**
	 * 请求时图片的宽
	 */
	private int iReqWidth = 100;

	/**
	 * 请求时图片的高
	 */
	private int iReqHeight = 100;

	private boolean isScroll = false;

	/**
	 * 记录所有正在加载或等待加载的任务。
	 */
	private Set<BitmapWorkerTask> taskCollection;

	private View mImageView;
	private ImageCallBack mImageCallBack;

	public AsyncBitmapLoader() {

		taskCollection = new HashSet<BitmapWorkerTask>();

		// maxMemory is in bytes, so the cache may hold up to one eighth of the heap as pixel data,
		// measured by sizeOf below; a 64 MB heap gives an 8 MB cache.
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();
		final int cacheSize = maxMemory / 8;

		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cache size will be measured in bytes rather than number
				// of items.
				// An entry's size is the pixel memory of the bitmap.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}

			// LruCache calls this on eviction and also when put replaces a key or remove drops
			// one; oldValue is the outgoing bitmap, filed under its card number, the same name
			// loadBitmap searches for in THUM_DIR.
			@Override
			protected void entryRemoved(boolean evicted, String cardno,
					Bitmap oldValue, Bitmap newValue) {
				// 当清除缓存时，存入到文件
				FileUtil.saveToSDCard(THUM_DIR + cardno, oldValue, 100);
				super.entryRemoved(evicted, cardno, oldValue, newValue);
			}

		};
		
		isScroll = false;
	}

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

	/**
	 * 加载Bitmap对象。此方法先在LruCache中检查名片的Bitmap对象（缓存已清空时查找缩略图文件），
	 * 如果没有找到，并且不在滚动中，就会开启异步线程从数据库加载图片。
	 * 
	 * @param mImageView
	 *            用于显示图片的控件。
	 * @param cardno
	 *            名片ID。
	 * @param mImageCallBack
	 *            图片加载完成后的回调接口。
	 */
	public Bitmap loadBitmap(View mImageView, String cardno,
			ImageCallBack mImageCallBack) {

		// The latest view and callback are kept here; each task keeps the view and callback it
		// was started for.
		this.mImageView = mImageView;
		this.mImageCallBack = mImageCallBack;

		Bitmap bitmap = null;

		// The thumbnail folder is searched only when clear() has nulled the cache; while the cache
		// exists, a miss goes straight to the database task.
		if (mMemoryCache != null) {
			bitmap = mMemoryCache.get(cardno);
			if (bitmap != null) {
				return bitmap;
			}
		}
		// 查询缩略图
		else {
			String bitmapName = cardno;
			File cacheDir = new File(THUM_DIR);
			if (cacheDir.exists()) {
				File[] files = cacheDir.listFiles();
				int i = 0;
				// The scan compares each file name with the card number; i equal to files.length
				// afterwards means no match, and control falls through to the task branch.
				for (; i < files.length; i++) {
					if (bitmapName.equals(files[i].getName()))
						break;
				}
				// 有找到缩略图
				if (i < files.length) {
					bitmap = BitmapFactory.decodeFile(THUM_DIR + bitmapName);
					if (bitmap != null && mMemoryCache != null) {
						mMemoryCache.put(cardno, bitmap);
					}
					return bitmap;
				}

			}

		}
		
		// While scrolling, no task starts and null is returned, so this request never reaches the
		// callback.
		if(!isScroll){
			BitmapWorkerTask task = new BitmapWorkerTask();
			task.taskView = mImageView;
			task.taskCallBack = mImageCallBack;
			// Tasks are tracked so cancelAllTasks can reach them; onPostExecute takes each one out
			// when it finishes.
			taskCollection.add(task);
			try {
				// Any exception from starting the task is ignored and the method still returns
				// null.
				task.execute(cardno);
			} catch (Exception e) {
			}
		}

		return null;
	}

	public void cancelAllTasks() {
		if (taskCollection != null) {
			for (BitmapWorkerTask task : taskCollection) {
				// cancel(false) marks each task cancelled without interrupting a doInBackground
				// that is already running.
				task.cancel(false);
			}
		}
	}

	/**
	 * 清空内存中的所有缓存图片。
	 */
	public void clear() {
		// After this, loadBitmap uses the thumbnail folder for every request, and finished tasks
		// no longer cache their results.
		mMemoryCache = null;
	}

	private String downloadBitmap(String imageUrl) {

		return null;
	}

	/**
	 * Blocking database read; the worker task calls it from doInBackground, off the UI thread.
	 */
	public String queryDBLogo(String sCardNO) {
		return DBManager.getLogo(sCardNO);
	}

	/**
	 * 将图片存储到SD卡中
	 * 
	 * @param sCardNO
	 *            名片ID，作为文件名
	 * @param bitmap
	 *            存储到SD卡的图片
	 */
	public void saveToSDCard(String sCardNO, Bitmap bitmap) {

		File file;
		file = new File(FILE_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(THUM_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}
		// Uses the same folder and card-number naming as the cache's entryRemoved and loadBitmap's
		// thumbnail search.
		String sFilePath = THUM_DIR + sCardNO;
		file = new File(sFilePath);

		try {
			FileOutputStream fos = new FileOutputStream(file);
			// PNG是无损压缩,JPG有损压缩
			if (bitmap != null)
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			// With a null bitmap nothing is written, but the file is still created and passed to
			// the scanner.
			fos.close();
			// 添加媒体库
			MediaScanner scanner = new MediaScanner(
					QuavovoApplication.getContext());
			scanner.scanFile(sFilePath, MIMEType.getMIMEType(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 异步从数据库加载图片的任务。
	 */
	class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {

		/**
		 * 名片ID
		 */
		private String cardId;

		private View taskView;
		private ImageCallBack taskCallBack;

		@Override
		protected Bitmap doInBackground(String... params) {

			// The card number is kept so onPostExecute caches the result under the same key
			// loadBitmap looks up.
			cardId = params[0];
			// 往数据库中查询
			String sImage = queryDBLogo(cardId);

			// A null or empty logo string yields a null bitmap; the request size is read when the
			// task runs, not when it was started.
			return BitmapUtil.scaleBitmap(sImage, getReqWidth(),
					getReqHeight());
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			if (isCancelled()) {
				bitmap = null;
			}
			if (bitmap != null) {
				// The callback gets the view captured when this task was started, not the loader's
				// latest mImageView.
				if (taskCallBack != null && taskView != null) {
					taskCallBack.imageLoad(taskView, bitmap);
				}
				if (mMemoryCache != null) {
					mMemoryCache.put(cardId, bitmap);
				}
			}
			taskCollection.remove(this);
		}

	}

	/**
	 * 回调接口，供需要用到本类的地方实现
	 */
	public interface ImageCallBack {
		public void imageLoad(View imageView, Bitmap bitmap);
	}

	public boolean isScroll() {
		return isScroll;
	}

	/**
	 * True stops new database tasks; cache and thumbnail hits are still returned while scrolling.
	 */
	public void setScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

}

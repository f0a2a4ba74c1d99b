/*
 * Configures and initialises the Universal Image Loader singleton once; later calls return early
 * when it is already initialised. It uses five threads, a 10 MB memory cache keeping one size per
 * image, a 50 MB LRU disk cache under the app cache directory with files named by the MD5 of the
 * URI, and LIFO task order.
 */
package com.melmerix.selectphoto.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;

public class ImageLoaderSetup {

	public static void init(Context context) throws IOException {
		if (ImageDisplayHelper.isInited()) {
			return;
		}

		File cacheDir=com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context, true);
		ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context).threadPoolSize((6-1))
			.denyCacheImageMultipleSizesInMemory().memoryCacheSize(10*1024*1024)
			.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(cacheDir, new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator(), 50 * 1024 * 1024L))
			.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

}

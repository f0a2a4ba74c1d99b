package com.melmerix.selectphoto.image;

import android.content.Context;

import com.d.a.b.f_2;
import com.d.a.b.g_2;

import java.io.File;
import java.io.IOException;

public class ImageLoaderSetup {

	public static void init(Context context) throws IOException {
		// Once isInited() is true, later calls return before building any config.
		if (ImageDisplayHelper.isInited()) {
			return;
		}

		File cacheDir=com.d.a.c.g.getCacheDirectory(context, true);
		// 10*1024*1024 is 10 MiB, and 50*1024*1024L is 50 MiB in bytes.
		g_2 config = new com.d.a.b.h(context).threadPoolSize((6-1))
			.denyCacheImageMultipleSizesInMemory().memoryCacheSize(10*1024*1024)
			.diskCache(new com.d.a.a.a.a.a.h(cacheDir, new com.d.a.a.a.b.c_2(), 50 * 1024 * 1024L))
			.tasksProcessingOrder(com.d.a.b.a.h.LIFO).build();
		f_2.getInstance().init(config);
	}

}

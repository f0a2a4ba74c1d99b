package com.melmerix.selectphoto.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melmerix.selectphoto.DrawableRes;

public class ImageDisplayHelper {

	private static ImageLoader imageLoader = ImageLoader.getInstance();	
	
	/**
	 * ImageLoaderSetup.init uses this to skip configuring twice.
	 */
	public static boolean isInited(){
		return imageLoader.isInited();
	}

	public static void displayWithListener(String path,
			com.nostra13.universalimageloader.core.imageaware.ImageAware listener) {
		// RGB_565 uses 2 bytes per pixel without alpha, so transparent areas decode opaque.
		com.nostra13.universalimageloader.core.DisplayImageOptions options = new Builder().a(DrawableRes.icon_profile_photo_def)
				.b(DrawableRes.ic_empty)
				.c(DrawableRes.ic_error).b(true).c(true)
				.a(Bitmap.Config.RGB_565).a(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.a();
		imageLoader.displayImage(path, listener, options);
	}

	public static void displayInto(String path, ImageView target,
			com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
		com.nostra13.universalimageloader.core.DisplayImageOptions options = new Builder().b(DrawableRes.ic_empty)
				.c(DrawableRes.ic_error)
				.a(true).c(true).a(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
				.a(Bitmap.Config.RGB_565).d(true)
				.a(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).a();
		imageLoader.displayImage(path, target, options,listener);
	}

	public static void displayExactInto(String path, ImageView target,
			com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
		// The same location drawable fills all three drawable slots, unlike the other variants.
		com.nostra13.universalimageloader.core.DisplayImageOptions options = new Builder().a(DrawableRes.icon_location_proview)
				.b(DrawableRes.icon_location_proview)
				.c(DrawableRes.icon_location_proview)
				.a(true).c(true).b(true).a(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.a(Bitmap.Config.RGB_565).d(true)
				.a(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).a();
		imageLoader.displayImage(path, target, options,listener);
	}
}

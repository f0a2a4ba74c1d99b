/*
 * Static wrappers over Universal Image Loader's shared instance, each building fresh display
 * options and starting one load. The variants differ in placeholders, caching and scaling:
 * displayWithListener fills any ImageAware with memory and disk caching, displayInto stretches
 * into an ImageView with disk caching only, and displayExactInto scales exactly with both caches
 * and one placeholder for every state. The shared loader must be initialised first, as
 * ImageLoaderSetup.init does.
 */
package com.melmerix.selectphoto.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melmerix.selectphoto.DrawableRes;

public class ImageDisplayHelper {

	private static ImageLoader imageLoader = ImageLoader.getInstance();	
	
	public static boolean isInited(){
		return imageLoader.isInited();
	}

	public static void displayWithListener(String path,
			com.nostra13.universalimageloader.core.imageaware.ImageAware listener) {
		// RGB_565 stores two bytes per pixel instead of four, halving bitmap memory but dropping
		// alpha.
		com.nostra13.universalimageloader.core.DisplayImageOptions options = new Builder().showImageOnLoading(DrawableRes.icon_profile_photo_def)
				.showImageForEmptyUri(DrawableRes.ic_empty)
				.showImageOnFail(DrawableRes.ic_error).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.build();
		imageLoader.displayImage(path, listener, options);
	}

	public static void displayInto(String path, ImageView target,
			com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
		// No loading placeholder here; resetting the view clears its previous image while loading,
		// EXACTLY_STRETCHED may enlarge the image to fill the target, and Exif orientation is
		// applied.
		com.nostra13.universalimageloader.core.DisplayImageOptions options = new Builder().showImageForEmptyUri(DrawableRes.ic_empty)
				.showImageOnFail(DrawableRes.ic_error)
				.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		imageLoader.displayImage(path, target, options,listener);
	}

	public static void displayExactInto(String path, ImageView target,
			com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
		com.nostra13.universalimageloader.core.DisplayImageOptions options = new Builder().showImageOnLoading(DrawableRes.icon_location_proview)
				.showImageForEmptyUri(DrawableRes.icon_location_proview)
				.showImageOnFail(DrawableRes.icon_location_proview)
				.resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		imageLoader.displayImage(path, target, options,listener);
	}
}

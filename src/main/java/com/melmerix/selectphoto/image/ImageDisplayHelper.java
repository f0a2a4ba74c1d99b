package com.melmerix.selectphoto.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.melmerix.selectphoto.DrawableRes;

public class ImageDisplayHelper {

	private static f_2 imageLoader = f_2.getInstance();	
	
	/**
	 * ImageLoaderSetup.init uses this to skip configuring twice.
	 */
	public static boolean isInited(){
		return imageLoader.isInited();
	}

	public static void displayWithListener(String path,
			com.d.a.b.e.a_2 listener) {
		// RGB_565 uses 2 bytes per pixel without alpha, so transparent areas decode opaque.
		com.d.a.b.d_2 options = new e_2().a(DrawableRes.icon_profile_photo_def)
				.b(DrawableRes.ic_empty)
				.c(DrawableRes.ic_error).b(true).c(true)
				.a(Bitmap.Config.RGB_565).a(new com.d.a.b.c.c_2())
				.a();
		imageLoader.displayImage(path, listener, options);
	}

	public static void displayInto(String path, ImageView target,
			com.d.a.b.f.a_2 listener) {
		com.d.a.b.d_2 options = new e_2().b(DrawableRes.ic_empty)
				.c(DrawableRes.ic_error)
				.a(true).c(true).a(com.d.a.b.a.e.EXACTLY_STRETCHED)
				.a(Bitmap.Config.RGB_565).d(true)
				.a(new com.d.a.b.c.c_2()).a();
		imageLoader.displayImage(path, target, options,listener);
	}

	public static void displayExactInto(String path, ImageView target,
			com.d.a.b.f.a_2 listener) {
		// The same location drawable fills all three drawable slots, unlike the other variants.
		com.d.a.b.d_2 options = new e_2().a(DrawableRes.icon_location_proview)
				.b(DrawableRes.icon_location_proview)
				.c(DrawableRes.icon_location_proview)
				.a(true).c(true).b(true).a(com.d.a.b.a.e.EXACTLY)
				.a(Bitmap.Config.RGB_565).d(true)
				.a(new com.d.a.b.c.c_2()).a();
		imageLoader.displayImage(path, target, options,listener);
	}
}

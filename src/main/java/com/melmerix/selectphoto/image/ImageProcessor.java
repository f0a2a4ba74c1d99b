/*
 * Reads the EXIF orientation tag of the photo's file and, for a 90, 180 or 270 degree tag, returns
 * a rotated copy of the bitmap; in every other case the bitmap passed in comes back unchanged.
 */
package com.melmerix.selectphoto.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * Turns a decoded photo upright, as the EXIF orientation of its file says.
 */
public class ImageProcessor {

	public static Bitmap process(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return bitmap;
		}
		int degrees = 0;
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
				degrees = 90;
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
				degrees = 180;
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
				degrees = 270;
		} catch (Exception e) {
			// An unreadable EXIF block leaves the photo as it was decoded rather than failing.
			return bitmap;
		}
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// With a 90 or 270 degree matrix the new bitmap's width and height swap; true turns on
		// filtering.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}

/*
 * Decodes images at reduced size for display: convertBitmap reads a file path and scaleBitmap a
 * Base64 string. Both first decode only the bounds, let inSampleSize choose an integer subsampling
 * factor from them, then decode the pixels. convertBitmap also reads the EXIF orientation through
 * getPictureDegree and rotates and scales the decoded bitmap with a Matrix toward the requested
 * size.
 */
package com.quavovo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 图片处理辅助类
 */
public class BitmapUtil {
	/**
	 * 生成Bitmap并根据角度转换
	 * 
	 * @param pathName
	 *            图片路径
	 * @param reqWidth
	 *            图片宽度
	 * @param reqHeight
	 *            图片高度
	 * @return
	 */
	public static Bitmap convertBitmap(String pathName, int reqWidth,
			int reqHeight) {
		Bitmap bitmap = null;
		float widRatio = 1.0f;
		float heiRatio = 1.0f;
		// The degree is read before the file checks; a missing or unreadable file makes the EXIF
		// read fail and yields 0.
		int degree = getPictureDegree(pathName);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		File pictureFile = new File(pathName);
		// The parent folder is created even when the picture itself is absent; in that case the
		// method returns null.
		if (!pictureFile.getParentFile().exists()) {
			pictureFile.getParentFile().mkdirs();
		}
		if (pictureFile.exists()) {
			try {
				FileInputStream inputStream = new FileInputStream(pictureFile);
				// The bounds-only pass fills opts.outWidth and outHeight without allocating
				// pixels; these source sizes drive both the sample size and the scaling branch
				// below.
				BitmapFactory.decodeStream(inputStream, null, opts);
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// BitmapFactory rounds a sample size that is not a power of two down to one, so a
			// computed 40 decodes at 1/32 of each side.
			int sampleSize = inSampleSize(opts, reqWidth, reqHeight);
			BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
			decodeOpts.inSampleSize = sampleSize;

			decodeOpts.inJustDecodeBounds = false;
			try {
				FileInputStream inputStream = new FileInputStream(pictureFile);
				bitmap = BitmapFactory
						.decodeStream(inputStream, null, decodeOpts);
				if (bitmap != null) {
					Matrix matrix = new Matrix();
					Bitmap rotateBitmap = bitmap;
					if (degree != 0 && bitmap != null) {
						matrix.setRotate(degree);
					}
					// The ratios come from the decoded bitmap's size and follow the same orientation
					// swap. For example, portrait 300x600 decoded at 150x300 with a request of 100x200
					// gives 100/150 and 200/300, both about 0.67. Images within the bounds keep 1.0
					// and are only rotated.
					if (opts.outHeight > reqHeight || opts.outWidth > reqWidth) {
						if (opts.outHeight > opts.outWidth) {
							widRatio = (float) reqWidth / (float) bitmap.getWidth();
							heiRatio = (float) reqHeight
									/ (float) bitmap.getHeight();
						} else if (opts.outHeight < opts.outWidth) {
							widRatio = (float) reqWidth
									/ (float) bitmap.getHeight();
							heiRatio = (float) reqHeight
									/ (float) bitmap.getWidth();
						} else {
							// For a square source, the larger request side drives both ratios: a
							// 400x400 image with a 100x200 request gets sample size 4, decodes at
							// 100x100, and both ratios become 200/100 = 2.0.
							if (reqWidth < reqHeight) {
								widRatio = (float) reqHeight
										/ (float) bitmap.getHeight();
								heiRatio = (float) reqHeight
										/ (float) bitmap.getWidth();
							} else {
								widRatio = (float) reqWidth
										/ (float) bitmap.getHeight();
								heiRatio = (float) reqWidth
										/ (float) bitmap.getWidth();
							}
						}
					}
					// postScale is applied after the rotation set above, so the ratios act on the
					// axes of the rotated output.
					matrix.postScale(widRatio, heiRatio);
					// With filter set to true the scaled pixels are smoothed; the null check below
					// keeps the unrotated decode if nothing is returned.
					rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					if (rotateBitmap != null) {
						bitmap = rotateBitmap;
					}
				}
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * 根据图片Base64码获取图片
	 * 
	 * @param sImage
	 *            图片Base64码
	 * @param reqWidth
	 *            宽
	 * @param reqHeight
	 *            高
	 * @return
	 */
	public static Bitmap scaleBitmap(String sImage, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
		byte data[];
		// Null or empty input returns null without any decoding.
		if (!TextUtils.isEmpty(sImage)) {
			data = Base64.decode(sImage, Base64.DEFAULT);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, only outWidth and outHeight are filled in. The real
			// decode below replaces bitmap.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sampleSize = inSampleSize(options, reqWidth, reqHeight);
			BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
			decodeOpts.inSampleSize = sampleSize;
			// The string is Base64-decoded a second time for the full decode, so the image bytes
			// are produced twice per call.
			data = Base64.decode(sImage, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
					decodeOpts);
			data = null;

		}

		return bitmap;
	}

	/**
	 * The longer source side is compared with one request side and the shorter with the other, so
	 * the request is turned to match the source's orientation. A square source is divided by the
	 * smaller request side. The larger rounded ratio is returned, or 1 when neither source side
	 * exceeds its request side.
	 */
	public static int inSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// For example, a 4000x3000 landscape image with a 100x100 request gives widthRatio
		// 4000/100 = 40 and heightRatio 3000/100 = 30, so 40 is returned.
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			final int widthRatio = height > width ? Math
					.round((float) width / (float) reqWidth) : height < width ? Math
					.round((float) width / (float) reqHeight) : reqWidth > reqHeight ? Math
					.round((float) width / (float) reqHeight) : Math
					.round((float) width / (float) reqWidth);
			final int heightRatio = Math
					.round(height > width ? (float) height
							/ (float) reqHeight : height < width ? (float) height
							/ (float) reqWidth : reqWidth > reqHeight ? (float) width
							/ (float) reqHeight : (float) width
							/ (float) reqWidth);

			// 选择宽和高中较大的比率作为inSampleSize的值
			inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * 获取图片角度
	 * 
	 * @param filePath
	 * @return
	 */
	public static int getPictureDegree(String filePath) {
		// Only the three pure rotation tags map to degrees; flipped or transposed orientations, a
		// missing tag and a file that cannot be read all give 0.
		int degree = 0;
		ExifInterface exifInterface = null;
		try {
			exifInterface = new ExifInterface(filePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exifInterface != null) {
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		}
		return degree;
	}
}

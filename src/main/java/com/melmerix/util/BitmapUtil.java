/*
 * Turns image files, content URIs and Base64 text into bitmaps and back. The file loaders first
 * decode bounds only to read outWidth and outHeight, pick an inSampleSize from calculateScale or a
 * plain ratio, then decode for real. They then build one Matrix that starts from the EXIF rotation
 * given by getExifRotation through getRotationMatrix, add a scale, and apply it with
 * Bitmap.createBitmap. The Base64 path uses calculateInSampleSize instead and applies no rotation.
 * Caught failures are printed, and the method returns whatever result it had reached, often null.
 */
package com.melmerix.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	/**
	 * Returns null when the file is missing or cannot be decoded. The first decodeFile only fills
	 * options with the stored size; the second decodes with the sample size chosen from it, after
	 * which options holds the sampled size used by the check below. Rotation comes first in the
	 * matrix because postScale is applied after it.
	 */
	public static Bitmap loadScaledBitmap(String path, int width, int height){
		Bitmap result = null;
		if(FileUtils.prepareFile(path).exists()){
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			
			options.inJustDecodeBounds = false;
			//inSampleSizeの設定（読み込む画像の1/N（「N」は2の乗数になる。2以外を指定すると切り捨て）サイズにする）
			options.inSampleSize = (int)calculateScale(options, width, height, false);
			try{
				result = BitmapFactory.decodeFile(path, options);
				if(null != result){
					final Matrix matrix = getRotationMatrix(path, result);
					
					// 画像の向きに応じて、指定サイズより大きい場合のみ縮小する
					if((options.outWidth > options.outHeight)
							? (options.outHeight > width && options.outWidth > height)
							: (options.outHeight > height && options.outWidth > width)
						){
						// Reached only when the sampled bitmap still exceeds the target in both
						// edges, with width and height compared crosswise for landscape sources;
						// with allVisible true the factor is at most 1, so the image shrinks to
						// fit inside the target and is never enlarged.
						final float scale = calculateScale(options, width, height, true);
						matrix.postScale(scale, scale);
					}
					// source, 開始X、開始Y、幅、高さ、マトリクス、フィルター
					Bitmap bitmapResized = Bitmap.createBitmap(result, 0, 0,
															result.getWidth(), result.getHeight(), 
															matrix, true);
					if (null != bitmapResized) {
						result = bitmapResized;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Here rotationSize, not the EXIF tag, decides which stored edge is held against size: the
	 * height for 90 or 270, the width otherwise. The sample size is a plain integer quotient, e.g.
	 * a stored height of 3000 with size 1000 gives 3, which the decoder rounds down to 2.
	 */
	public static Bitmap loadRotatedBitmap(String path, int size, final int rotationSize){
		Bitmap result = null;
		if(!FileUtils.prepareFile(path).exists()){
			
		}else{
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			
			options.inJustDecodeBounds = false;
			//inSampleSizeの設定（読み込む画像の1/N（「N」は2の乗数になる。2以外を指定すると切り捨て）サイズにする）
			if(rotationSize == 90 || rotationSize == 270){
				options.inSampleSize = (options.outHeight > size) ? options.outHeight / size : 1;
			}else{
				options.inSampleSize = (options.outWidth > size) ? options.outWidth / size : 1;
			}
			try{
				result = BitmapFactory.decodeFile(path, options);
				if(null != result){
					final Matrix matrix = getRotationMatrix(path, result);
					int _size = options.outWidth;
					if(rotationSize == 90 || rotationSize == 270){
						_size = options.outHeight;
					}
					// Only shrinks: after the decode _size is the sampled edge, e.g. 1500 with
					// size 1000 gives a scale of about 0.667, so that edge ends near 1000 pixels.
					// When _size is smaller than size only the rotation applies.
					if(size <= _size){
						final float scale = scaleRatio(_size, size);
						matrix.postScale(scale, scale);
					}
					// source, 開始X、開始Y、幅、高さ、マトリクス、フィルター
					Bitmap bitmapResized = Bitmap.createBitmap(result, 0, 0,
															result.getWidth(), result.getHeight(), 
															matrix, true);
					if (null != bitmapResized) {
						result = bitmapResized;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Returns the factor that brings srcSize down to scaleSize, or 1 when srcSize is already
	 * smaller, so it never enlarges; 2000 to 500 gives 0.25.
	 */
	public static float scaleRatio(int srcSize, int scaleSize){
		float scale = 1f;
		if(srcSize < scaleSize){
			// nop
		}else{
			scale = (float)scaleSize / srcSize;
		}
		return scale;
	}
	
	/**
	 * Loads name from the diy folder under the app's files directory and sizes it for a view
	 * width, treating width/320 as the magnification against the 320 dpi thumbnails. Returns null
	 * only when the file is missing; if decoding fails the drawable wraps a null bitmap.
	 */
	public static BitmapDrawable loadDrawable(Context context, String name, int width){
		BitmapDrawable drawable = null;
		final String path = context.getFilesDir().getAbsolutePath() + "/diy/";
		String filename = path + name;
		// 画面の320dpiを基準として倍率を計算する
		float viewDpi = 320f;
		// diy内のサムネイルのサイズも320dpi基準です。
		float thumbDpi = 320f;
		
		if(width < (int)viewDpi){
			viewDpi = 160f;
		}
		if(FileUtils.prepareFile(filename).exists()){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filename, options);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = null;
			try{
				int w = options.outWidth;
				int h = options.outHeight;
				// The target size is the stored size times width/320, e.g. width 640 on a 200 by
				// 100 file gives 400 by 200.
				final int destWidth = (int)((width / thumbDpi) * w);
				final int destHeight = (int)(h * (width / thumbDpi));
				// The two calculateScale calls use opposite allVisible flags. For width 160 on a
				// 400 by 400 file, viewDpi becomes 160 and the target is 200 by 200. The sampling
				// call with false returns 2, and the decoded 200 by 200 bitmap then gets a fit
				// factor of 1. With width at least 320 the sampling call returns a fraction of at
				// most 1, which the int cast turns into 0 or 1 and the decoder treats as no
				// sampling.
				options.inSampleSize = (int)calculateScale(options, destWidth, destHeight, viewDpi >= thumbDpi);
				bitmap = BitmapFactory.decodeFile(filename, options);
				if(null != bitmap){
					final Matrix matrix = getRotationMatrix(filename, bitmap);
					
					final float scale = calculateScale(options, destWidth, destHeight, 
							(viewDpi < thumbDpi) ? true : false);
					matrix.postScale(scale, scale);
					// source, 開始X、開始Y、幅、高さ、マトリクス、フィルター
					Bitmap bitmapResized = Bitmap.createBitmap(bitmap, 0, 0,
															bitmap.getWidth(), bitmap.getHeight(), 
															matrix, true);
					if (null != bitmapResized) {
						bitmap = bitmapResized;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			drawable = new BitmapDrawable(context.getResources(), bitmap);
		}
		return drawable;
	}

	/**
	 * Decodes the full-resolution image behind a content URI with no sampling or EXIF rotation;
	 * returns null if the stream cannot be opened or decoded, and closes the stream whenever it
	 * was opened.
	 */
	public static Bitmap decodeUri(Context context, Uri uri){
		Bitmap result = null;
		InputStream in = null;
		try{
			ContentResolver cr = context.getContentResolver();
			//UriからStreamを開く
			in = cr.openInputStream(uri);
			result = BitmapFactory.decodeStream(in);
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(null != in){
				try{
					in.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * Rotates a decoded bitmap by the EXIF tag read from path and returns the result; when a new
	 * instance is created the passed bitmap is recycled, so callers must switch to the returned
	 * one. A null bitmap is returned unchanged.
	 */
	public static Bitmap rotateBitmap(String path, Bitmap original){
		if(null != original){
			final Matrix matrix = getRotationMatrix(path, original);
			// source, 開始X、開始Y、幅、高さ、マトリクス、フィルター
			Bitmap bitmapResized = Bitmap.createBitmap(original, 0, 0,
													original.getWidth(), original.getHeight(), 
													matrix, true);
			if (null != bitmapResized) {
				// 回転なしの場合は同じインスタンスが返るため解放しない
				if(null != original && original != bitmapResized){
					original.recycle();
				}
				original = bitmapResized;
			}
		}
		return original;
	}
	
	/**
	 * Reads the EXIF tag from path on each call and returns an identity matrix when there is no
	 * rotation or the bitmap is null; callers add their scaling to this matrix afterwards.
	 */
	public static Matrix getRotationMatrix(String path, Bitmap bitmap){
		final int rotation = getExifRotation(path);
		final Matrix matrix = new Matrix();
		if(null != bitmap && 0 != rotation){
			matrix.setRotate(rotation);
		}
		return matrix;
	}
	
	/**
	 * サムネイルファイルを自動回転を実施して読み込む
	 * @param path
	 * @param viewwidth ImageView.getWidth
	 * @param viewHeight ImageView.getHeight
	 */
	public static Bitmap loadThumbnail(String path, int viewwidth, int viewHeight){
		Bitmap result = null;
		if(!FileUtils.prepareFile(path).exists()){
			
		}else{
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inJustDecodeBounds = false;
			//inSampleSizeの設定（読み込む画像の1/N（「N」は2の乗数になる。2以外を指定すると切り捨て）サイズにする）
			options.inSampleSize = (int)calculateScale(options, viewwidth, viewHeight, false);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = null;
			bitmap = BitmapFactory.decodeFile(path, options);
			if(null != bitmap){
				final Matrix matrix = getRotationMatrix(path, bitmap);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0,
											bitmap.getWidth(), bitmap.getHeight(), 
											matrix, true);
				// Uses the decoded, pre-rotation size: portrait sources keep (viewwidth,
				// viewHeight), others swap them, and extractThumbnail scales and center-crops the
				// rotated bitmap to exactly that size while recycling its input.
				if(options.outHeight > options.outWidth){
					result = ThumbnailUtils.extractThumbnail(
								bitmap,
								viewwidth,
								viewHeight,
								ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				}else{
					result = ThumbnailUtils.extractThumbnail(
								bitmap,
								viewHeight,
								viewwidth,
								ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				}
			}
		}
		return result;
	}

	/**
	 * Returns null for a null or empty string. Decodes twice: once for bounds only, then with a
	 * fresh Options whose only setting is the sample size from calculateInSampleSize.
	 */
	public static Bitmap decodeBase64Scaled(String base64, int reqWidth, int reqHeight) {
		Bitmap result = null;
		
		if (!TextUtils.isEmpty(base64)) {
			// step1
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
			// outHeight.
			decodeBase64(base64, options);
			// step2
			int inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			// step3
			BitmapFactory.Options options4decode = new BitmapFactory.Options();
			options4decode.inSampleSize = inSampleSize;
			result = decodeBase64(base64, options4decode);
			if (null != result) {
				Log.d("bitmap scaleBitmap", "result w=" + result.getWidth() + ",h=" + result.getHeight());
			}
		}
		return result;
	}
	// step1 & step3
	public static Bitmap decodeBase64(String base64, BitmapFactory.Options options) {
		Bitmap result = null;
		// Base64.decode sits outside the try, so text that is not valid Base64 throws
		// IllegalArgumentException to the caller, while image decode failures are caught and give
		// null.
		byte[] data = Base64.decode(base64, Base64.DEFAULT);
		try {
			result = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return	result;
	}
	
	public static Bitmap decodeBase64(String base64) {
		return	decodeBase64(base64, null);
	}
	
	// step2
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
		final int srcHeight = options.outHeight;
		final int srcWidth = options.outWidth;
		int result = 1;
		Log.d("bitmap inSampleSize", "src,w=" + srcWidth + ",h=" + srcHeight);
		Log.d("bitmap inSampleSize", "dst,w=" + reqWidth + ",h=" + reqHeight);
		if(srcHeight > reqHeight || srcWidth > reqWidth){   
			int heightRatio; 
			int widthRatio;  
			if(srcHeight > srcWidth){  
				heightRatio = Math.round(((float)srcHeight/(float)reqHeight));  
				widthRatio = Math.round(((float)srcWidth/(float)reqWidth));  
			}else if(srcHeight < srcWidth){  
				heightRatio = Math.round(((float)srcHeight/(float)reqWidth));  
				widthRatio = Math.round(((float)srcWidth/(float)reqHeight));  
			}else{  
				if(reqWidth > reqHeight){
					heightRatio = widthRatio = Math.round(((float)srcWidth/(float)reqHeight));  
				}else{
					heightRatio = widthRatio = Math.round(((float)srcWidth/(float)reqWidth));  
				}
			}  
			result = Math.max(heightRatio, widthRatio);  
		}
		Log.d("bitmap inSampleSize", "result Size=" + result);
		return result;
	}
	
	/**
	 * Treats the longer source edge as height and the shorter as width, so targetWidth is matched
	 * against the short edge. The factor differs from 1 only when the source exceeds the target in
	 * both edges. With allVisible true it is the smaller of target/source, at most 1, to fit
	 * inside the target. With false it is the larger of source/target, used as a sample size. For
	 * 4000 by 3000 against 800 by 600, false yields max(3.75, 6.67) ≈ 6.67 and true yields
	 * min(0.267, 0.15) = 0.15.
	 */
	public static float calculateScale(BitmapFactory.Options options, int targetWidth, int targetHeight, boolean allVisible){
		float scale = 1;
		final int srcHeight = (options.outHeight < options.outWidth) ? options.outWidth : options.outHeight;
		final int srcWidth = (options.outHeight < options.outWidth) ? options.outHeight : options.outWidth;
		if(allVisible){
			if (srcHeight > targetHeight && srcWidth > targetWidth) {
				final float scaleWidth = (float)targetWidth / srcWidth;
				final float scaleHeight = (float) targetHeight / srcHeight;
				scale = (scaleHeight < scaleWidth) ? scaleHeight : scaleWidth;
			}
		}else{
			if (srcHeight > targetHeight && srcWidth > targetWidth) {
				final float scaleWidth = (float)srcWidth / targetWidth;
				final float scaleHeight = (float) srcHeight / targetHeight;
				scale = (scaleHeight > scaleWidth) ? scaleHeight : scaleWidth;
			}
		}
		return scale;
	}
	
	/**
	 * Maps only the three plain rotation tags to 90, 180 or 270 degrees; a missing tag, mirrored
	 * orientations and an IOException all give 0.
	 */
	public static int getExifRotation(String imgPath){ 
		int degree = 0;  
		try {  
		    ExifInterface exif = new ExifInterface(imgPath);  
		    if (exif != null) {  
		        // 読み込んだ画像の方向を取得
		    	final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,  
		                        ExifInterface.ORIENTATION_NORMAL);  
		        // 読み込んだ画像の回転角度を計算
		        switch(orientation){  
		        case ExifInterface.ORIENTATION_ROTATE_90:  
		            degree = 90;  
		            break;  
		        case ExifInterface.ORIENTATION_ROTATE_180:  
		            degree = 180;  
		            break;  
		        case ExifInterface.ORIENTATION_ROTATE_270:  
		            degree = 270;  
		            break;  
		        default:
		        	break;
		        }  
		    }  
		} catch (IOException e) {  
		    e.printStackTrace();  
		}  
		return degree;  
	}
	
	/**
	 * Compresses to JPEG at quality 0 to 100, so any transparency is lost, and Base64.DEFAULT
	 * breaks the text into lines; returns null for a null bitmap.
	 */
	public static String encodeToBase64(Bitmap bitmap, int quality){
		String result = null;
		if(null != bitmap){
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
			byte[] encodeByte = bos.toByteArray();
			result = Base64.encodeToString(encodeByte, Base64.DEFAULT);
		}
		return result;
	}
	
	public static String encodeToBase64(Bitmap bitmap){
		String result = null;
		if(null != bitmap){
			result = encodeToBase64(bitmap, 100);
		}
		return result;
	}
	
	/**
	 * Decodes the URI at full size with no rotation and re-encodes it as quality-100 JPEG; returns
	 * null if the URI cannot be decoded.
	 */
	public static String uriToBase64(Context context, Uri uri){
		String result = null;
		Bitmap original = BitmapUtil.decodeUri(context, uri);
		if(null != original){
			result = encodeToBase64(original, 100);
		}
		return result;
	}
	
	/**
	 * Returns the MediaStore DATA column of the first row, or an empty string when the query
	 * yields no cursor or no rows; the cursor is closed even if the column lookup throws.
	 */
	public static String getPathFromUri(Context context, Uri uri){
		String result = "";
		final String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
		if (cursor != null){
			try{
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if(cursor.moveToFirst()){
					result = cursor.getString(column_index);
				}
			}finally{
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * original must not be null because its size is read to build the copy; it is recycled
	 * whenever createBitmap returns a new bitmap, so only the returned bitmap stays usable.
	 */
	public static Bitmap scaleBitmap(Bitmap original, float scale){
		final Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap bitmapResized = Bitmap.createBitmap(original, 0, 0,
												original.getWidth(), original.getHeight(), 
												matrix, true);
		// 倍率1の場合は同じインスタンスが返るため解放しない
		if(null != original && original != bitmapResized){
			original.recycle();
		}
		return bitmapResized; 
	}
}

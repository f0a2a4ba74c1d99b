package com.quavovo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * The file helpers of com.melmerix.util.FileUtils, with the forms this package's callers use.
 */
public class FileUtils extends com.melmerix.util.FileUtils {

	/** The file at path, its folders made; the file itself is not created. */
	public static File createFile(String path) {
		return prepareFile(path);
	}

	/** Copies source to dest and returns the copy. */
	public static File createFile(File source, String dest) {
		File target = prepareFile(dest);
		try {
			copyFile(source, target);
		} catch (IOException e) {
			e.printStackTrace();
			if (target.isFile())
				target.delete();
			return null;
		}
		return target;
	}

	public static File createFile(String source, String dest) {
		return createFile(new File(source), dest);
	}

	/** Copies the file at source to target (target first, as the callers pass them). */
	public static void copyFile2(String target, String source) {
		copyFile(source, target);
	}

	public static void writeFile(File source, File target) throws IOException {
		copyFile(source, target);
	}

	/** Opens the file in an app that shows its type: 0, or -1 (no such app) or -2 (no file). */
	public static int openFile(File file) {
		return openFile(QuavovoApplication.getAppContext(), file);
	}

	public static int openFileWithContext(Context context, File file) {
		return openFile(context, file);
	}

	/** Drops the file at path: the callers clear a cached or already uploaded file with it. */
	public static void openFile(String path) {
		removeFile(path);
	}

	public static void removeFile(String path) {
		if (path != null)
			deleteFile(path);
	}

	public static boolean isFileExist(String path) {
		return fileExists(path);
	}

	public static boolean isSdCardAvailable() {
		return isExternalStorageMounted();
	}

	public static boolean isSdcardAvailable() {
		return isExternalStorageMounted();
	}

	public static boolean isStorageAvailable() {
		return isExternalStorageMounted();
	}

	public static int getFileIconRes(String path) {
		return getFileIconResId(path);
	}

	public static int getIconResId(String path) {
		return getFileIconResId(path);
	}

	public static File getChildFile(File parent, String name) {
		return new File(parent, name);
	}

	/** The name with the characters a file name cannot hold as '_'. */
	public static String toSafeName(String name) {
		return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|]", "_");
	}

	public static boolean saveBitmap(String path, Bitmap bitmap) {
		return writeBitmap(path, bitmap, 100);
	}

	public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
		return writeBitmap(path, bitmap, quality);
	}

	/** Writes the bitmap as a JPEG; the file, or null when it could not be written. */
	public static File saveBitmapToFile(Bitmap bitmap, String path, int quality) {
		return writeBitmap(path, bitmap, quality) ? new File(path) : null;
	}

	/** Writes source scaled down so that neither side exceeds maxSize pixels, as a JPEG. */
	public static boolean copyResizedImage(Context context, String target, String source, int maxSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(source, opts);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= maxSize || opts.outHeight / (sample * 2) >= maxSize) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(source, opts);
		if (bitmap == null)
			return false;
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		if (w > maxSize || h > maxSize) {
			float scale = (float) maxSize / Math.max(w, h);
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true);
		}
		try {
			FileOutputStream out = new FileOutputStream(prepareFile(target));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Copies the app's databases to the app folder on the storage, where they can be read. */
	public static void copyDatabase() {
		copyDirectory(StoragePaths.databaseDir, StoragePaths.quavovoDir + "databases/");
	}

	/** A size as shown: 512 B, 1.50 KB, 2.00 MB, 1.00 GB. */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024)
			return size + " B";
		if (size < 1024 * 1024)
			return df.format(size / 1024.0) + " KB";
		if (size < 1024L * 1024 * 1024)
			return df.format(size / 1024.0 / 1024) + " MB";
		return df.format(size / 1024.0 / 1024 / 1024) + " GB";
	}

	public static String getFileSizeText(File file) {
		return file.exists() ? formatFileSize(file.length()) : "";
	}
}

package com.quavovo.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Saving thumbnails, opening attachments and the check sum of a file the chat sends.
 */
public class FileUtil extends FileUtils {

	/** Writes the bitmap as a JPEG of the given quality; false when it cannot be written. */
	public static boolean saveToSDCard(String path, Bitmap bitmap, int quality) {
		return com.melmerix.util.FileUtils.writeBitmap(path, bitmap, quality);
	}

	/** Opens the file in an app that shows its type; 0 when one was started (see FileUtils.openFile). */
	public static int viewFile(Context context, File file) {
		return com.melmerix.util.FileUtils.openFile(context, file);
	}

	/** The MD5 of the file's content as 32 lower-case hex digits, or "" when it cannot be read. */
	public static String getFileMD5String(File file) {
		InputStream in = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				md5.update(buf, 0, n);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : md5.digest()) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}

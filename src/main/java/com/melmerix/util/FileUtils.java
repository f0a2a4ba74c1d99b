/*
 * Static helpers for app storage: checking, copying, reading, writing and deleting files and
 * directories, hashing a file to MD5 hex, formatting sizes, and mapping extensions to type codes
 * and icons. They also write bitmaps and thumbnails and pass them to MediaScanner, check SQLite
 * files and append timestamped log lines. Most write paths go through prepareFile first, which
 * creates missing parent directories, so callers can pass paths into folders that do not exist
 * yet. The MD5 digest and the log date format are static objects shared by every call. Most
 * failures print a stack trace and return a status code, false, an empty string or null instead of
 * throwing.
 */
package com.melmerix.util;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

import com.quavovo.activity.R;
import com.melmerix.util.mime.FileTypes;

/**
 * Utilities for dealing with files.
 * 
 */
public class FileUtils {
	/**
	 * Indexed by a 4-bit value from 0 to 15, so the hex output is lowercase.
	 */
	protected static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * One digest serves every computeMd5 call and holds running state between update and digest,
	 * so calls must not overlap. It stays null if MD5 cannot be obtained.
	 */
	protected static MessageDigest digest = null;
	/**
	 * Used only by appendLog. It gives dash-separated fields from year down to seconds.
	 */
	private static DateFormat logDateFormat;
	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		logDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	}

	public static boolean fileExists(String path) {
		// Goes through prepareFile, so checking a path also creates its parent directories.
		// isFilePresent does not.
		return !TextUtils.isEmpty(path) && prepareFile(path).exists();
	}

	/**
	 * compute the hex digest of a file
	 * 
	 * @param file
	 * @return the hex digest, or "" when the file can't be read
	 */
	public static String computeMd5(File file) {
		try {
			FileInputStream fis = new FileInputStream(file);
			// Buffer of 2000 * 1024 = 2,048,000 bytes, fed to the shared digest one read at a
			// time.
			byte buffer[] = new byte[2000 * 1024];
			int count = 0;
			while ((count = fis.read(buffer)) > 0) {
				digest.update(buffer, 0, count);
			}
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			// Clears the bytes already fed so the next call starts from an empty digest. The
			// not-found path needs no reset because nothing was read.
			digest.reset();
			return "";
		}
		// digest() returns the 16-byte hash and resets the shared digest, so the result is 32 hex
		// characters.
		return toHex(digest.digest());
	}

	private static String toHex(byte bytes[]) {
		return toHex(bytes, 0, bytes.length);
	}

	private static String toHex(byte bytes[], int offset, int length) {
		StringBuffer hex = new StringBuffer(length * 2);
		int bound = offset + length;
		for (int i = offset; i < bound; i++) {
			appendHexByte(bytes[i], hex);
		}
		return hex.toString();
	}

	private static void appendHexByte(byte b, StringBuffer hex) {
		// Masking before the shift keeps a negative byte from giving a negative index. For byte -1
		// (0xff), the high index is 240 >> 4 = 15 and the low index is 15, which gives "ff".
		char c = HEX_DIGITS[(b & 0xf0) >> 4];
		char d = HEX_DIGITS[b & 0xf];
		hex.append(c);
		hex.append(d);
	}

	public static void copyFile(String src, String dst) {
		File source = prepareFile(src);
		File target = prepareFile(dst);

		try {
			// This overload creates the parent directories of both paths first and only prints an
			// IOException.
			copyFile(source, target);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies a file to a new location. Preserves the file date.
	 * 
	 * @param srcFile
	 *            an existing file to copy, must not be <code>null</code>
	 * @param destFile
	 *            the new file, must not be <code>null</code>
	 * 
	 * @throws NullPointerException
	 *             if source or destination is <code>null</code>
	 * @throws IOException
	 *             if source or destination is invalid
	 */
	public static void copyFile(File srcFile, File destFile) throws IOException {
		// A directory destination is rejected before anything is created.
		if (destFile.exists() && destFile.isDirectory()) {
			throw new IOException("Destination '" + destFile
					+ "' exists but is a directory");
		}

		// Copying happens only when the source exists and the destination does not. Otherwise the
		// method returns without error, so an existing destination is never overwritten.
		if (srcFile.exists() && !destFile.exists()) {
			destFile.createNewFile();
		} else {
			return;
		}

		FileInputStream fis = null;
		FileOutputStream fos = null;
		FileChannel input = null;
		FileChannel output = null;
		try {
			fis = new FileInputStream(srcFile);
			fos = new FileOutputStream(destFile);
			input = fis.getChannel();
			output = fos.getChannel();
			long size = input.size();
			long pos = 0;
			long count = 0;
			while (pos < size) {
				// Each transfer is capped at 50 * 1024 = 51200 bytes. A 120000-byte file goes as
				// 51200, 51200 and 17600, and pos advances by the amount actually transferred.
				count = size - pos > 50 * 1024 ? 50 * 1024 : size - pos;
				pos += output.transferFrom(input, pos, count);
			}
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Channels and streams are closed in the finally block, whether or not the transfer
			// failed.
			if (output != null)
				output.close();
			if (fos != null)
				fos.close();
			if (input != null)
				input.close();
			if (fis != null)
				fis.close();
		}

		// For example, a 120000-byte source that left a 102400-byte destination throws here, and
		// the destination keeps its new modification time.
		if (srcFile.length() != destFile.length()) {
			throw new IOException("Failed to copy full contents from '"
					+ srcFile + "" + destFile + "'");
		}
		// The modification time is copied only after the lengths match.
		destFile.setLastModified(srcFile.lastModified());
	}

	/**
	 * Returns null when listFiles returns null, for example when the path is not a directory. An
	 * empty directory gives an empty list.
	 */
	public static ArrayList<File> listReadableFiles(File file) {
		File[] files = file.listFiles();

		if (files != null) {
			ArrayList<File> results = new ArrayList<File>();

			for (int i = 0; i < files.length; i++) {
				File child = files[i];
				if (child.canRead()) {
					results.add(child);
				}
			}
			return results;
		}

		return null;
	}

	public static String getFormattedSize(File file) {
		if (!file.exists()) {
			return "";
		} else {
			long size = file.length();
			return formatSize(size);
		}
	}

	public static String formatSize(long size) {
		// Units step by 1024 with two decimals. 1023 gives "1023.00B" and 1536 gives 1536 / 1024 =
		// 1.5, which is "1.50KB".
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return df.format((double) size) + "B";
		} else if (size < 1024 * 1024) {
			return df.format((double) size / 1024) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format((double) size / 1024 / 1024) + "MB";
		} else {
			return df.format((double) size / 1024 / 1024 / 1024) + "GB";
		}
	}

	/**
	 * 尝试打开本地文件
	 * Error codes: -1, no application installed to open the file; -2,
	 * file does not exist
	 * 
	 * @param context
	 * @param file
	 * @return
	 */
	public static int openFile(Context context, File file) {
		// Returns 0 when a viewer was started, -1 when no activity matches the intent, and -2 when
		// the file is missing.
		int errCode = 0;
		if (file.exists()) {
			Intent intent = new Intent();
			// NEW_TASK lets a non-Activity context start the viewer.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			String mime_type = FileTypes.getMimeType(file);
			intent.setDataAndType(Uri.fromFile(file), mime_type);
			// 校验是否有对应的程序可以处理
			boolean canBeHandled = context.getPackageManager()
					.queryIntentActivities(intent, 0).size() > 0;
			if (canBeHandled)
				context.startActivity(intent);
			else
				errCode = -1;
		} else {
			errCode = -2;
		}

		return errCode;
	}

	/**
	 * Get file type icon resource according to file path
	 * 
	 * @param path
	 *            File path, which can be a local path or a url
	 * @return
	 */
	public static int getFileIconResId(String path) {
		int resId;
		if (TextUtils.isEmpty(path))
			resId = R.drawable.ic_question;
		else {
			int unknownResId = R.drawable.ic_question;
			// Codes come from getFileTypeCode. Code 11, for no match, falls to the default
			// question-mark icon.
			switch (FileUtils.getFileTypeCode(path)) {
			case 13:
				resId = R.drawable.ic_apk;
				break;
			case 12:
				resId = R.drawable.ic_audio;
				break;
			case 2:
				resId = R.drawable.ic_audio;
				break;
			case 3:
				resId = R.drawable.ic_video;
				break;
			case 1:
				resId = R.drawable.ic_picture;
				break;
			case 0:
				resId = R.drawable.ic_txt;
				break;
			case 5:
				resId = R.drawable.ic_web;
				break;
			case 6:
				resId = R.drawable.ic_doc;
				break;
			case 7:
				resId = R.drawable.ic_excel;
				break;
			case 8:
				resId = R.drawable.ic_ppt;
				break;
			case 9:
				resId = R.drawable.ic_pdf;
				break;
			case 10:
				resId = R.drawable.ic_chm;
				break;
			case 14:
				resId = R.drawable.ic_zip;
				break;
			default:
				resId = unknownResId;
				break;
			}
		}
		return resId;
	}
	
	public static int getFileTypeCode(String path){
		// The first list that matches wins, so an extension present in several lists gets the
		// earlier code. AUDIO is checked before VIDEO, and VIDEO before AUDIOX.
		if (hasExtension(path, FileTypes.APK_EXTENSIONS))
			return 13;
		else if (isAudio(path))
			return 12;
		else if (hasExtension(path, FileTypes.VIDEO_EXTENSIONS))
			return 3;
		else if (hasExtension(path, FileTypes.AUDIOX_EXTENSIONS))
			return 2;
		else if (isPicture(path))
			return 1;
		else if (hasExtension(path, FileTypes.TEXT_EXTENSIONS))
			return 0;
		else if (hasExtension(path, FileTypes.WEB_EXTENSIONS))
			return 5;
		else if (hasExtension(path, FileTypes.WORD_EXTENSIONS))
			return 6;
		else if (hasExtension(path, FileTypes.EXCEL_EXTENSIONS))
			return 7;
		else if (hasExtension(path, FileTypes.PPT_EXTENSIONS))
			return 8;
		else if (hasExtension(path, FileTypes.PDF_EXTENSIONS))
			return 9;
		else if (hasExtension(path, FileTypes.ZIP_EXTENSIONS))
			return 14;
		else
			return 11;
	}

	/**
	 * save img thumbnail to local cache,and scan local media to add the img to
	 * the system media DB
	 * 
	 * @param context
	 * @param path
	 * @param bitmap
	 * @param quality
	 * @return
	 */
	public static boolean saveBitmapAndScan(Context context, String path,
			Bitmap bitmap, int quality) {
		// create dir
		File file = prepareFile(path);

		// The File from prepareFile serves only for the MIME type lookup. writeBitmap does the
		// writing.
		boolean result = false;
		// write bitmap into the file
		result = writeBitmap(path, bitmap, quality);

		// add file
		if (result) {
			// The scan is requested only after a successful write.
			MediaScanner mediaScanner = new MediaScanner(context);
			mediaScanner.scanFile(path, FileTypes.getMimeType(file));
		}

		return result;
	}

	/**
	 * write the bitmap into the file
	 * 
	 * @param path
	 * @param bitmap
	 * @return
	 */
	public static boolean writeBitmap(String path, Bitmap bitmap, int quality) {
		// create dir
		File file = prepareFile(path);

		try {
			FileOutputStream fos = new FileOutputStream(file);
			// A null bitmap still leaves an empty file and returns true.
			if (bitmap != null) {
				// small bitmaps are always written at full quality
				if (bitmap.getRowBytes() * bitmap.getHeight() <= 50000) {
					quality = 100;
				}
				// Always encoded as JPEG, whatever the path's extension.
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			}
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static int writeText(String path, String content) {
		// create dir
		File file = prepareFile(path);

		try {
			FileOutputStream fos = new FileOutputStream(file);
			// getBytes() encodes with the platform default charset. Returns 0 on success and -1 on
			// any exception.
			fos.write(content.getBytes());
			fos.flush();
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}
	
	public static String readText(String path){
		String text = ""; 
		try{
			FileInputStream fin = new FileInputStream(path);	
			// The buffer is sized from available() and filled by a single read, then decoded as
			// UTF-8. Any exception gives "".
			int length = fin.available();	
			byte [] buffer = new byte[length];		
			fin.read(buffer);		
			text = EncodingUtils.getString(buffer, "UTF-8");	
			fin.close();	
			}		
			catch(Exception e){		
				text = "";	
			}
		
		return text;
	}

	public static void deleteFile(String path) {
		deleteRecursive(new File(path));
	}

	/**
	 * Children are deleted before their directory because File.delete fails on a non-empty
	 * directory.
	 */
	public static void deleteRecursive(File file) {
		if (!file.exists())
			return;
		if (file.isFile())
			file.delete();
		else if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				FileUtils.deleteRecursive(files[i]);
			}
			file.delete();
		}
	}

	/**
	 * The path must have a parent component. Only missing parent directories are created, never
	 * the file itself.
	 */
	public static File prepareFile(String path) {
		File file = new File(path);
		if (!file.getParentFile().exists())
			file.getParentFile().mkdirs();
		return file;
	}

	public static boolean hasExtension(String inputFile, String[] extensions) {
		if (!TextUtils.isEmpty(inputFile) && extensions != null) {
			// Matching is a suffix test on the lowercased, trimmed input, so both local paths and
			// URLs match on their ending.
			String fileName = inputFile.toLowerCase().trim();

			for (String extension : extensions) {
				if (fileName.endsWith(extension))
					return true;
			}
		}
		return false;
	}

	public static boolean isPicture(String path) {
		return hasExtension(path, FileTypes.PICTURE_EXTENSIONS);
	}

	public static boolean isAudio(String path) {
		return hasExtension(path, FileTypes.AUDIO_EXTENSIONS);
	}

	/**
	 * check if the file of the specified path is present
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isFilePresent(String path) {
		// Unlike fileExists, this creates no directories.
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}

	/**
	 * copy directory
	 * 
	 * @param oldPath
	 * @param newPath
	 * @return
	 */
	public static int copyDirectory(String oldPath, String newPath) {
		// newPath is used as a plain prefix, so it must end with "/". copyDirectory("/a/", "/b/")
		// copies /a/x to /b/x, and subdirectories recurse with "/" appended.
		File file = new File(oldPath);
		File[] files = null;

		if (!file.exists()) {
			return -1;
		}

		files = file.listFiles();
		File newFolder = new File(newPath);
		if (!newFolder.exists())
			newFolder.mkdirs();

		File child = null;
		for (int i = 0; i < files.length; i++) {
			child = files[i];

			if (child.isDirectory()) {
				copyDirectory(child.getPath() + "/", newPath + child.getName()
						+ "/");
			} else {
				// Each file is copied with copyFileContent, and its result is not checked.
				copyFileContent(child.getPath(), newPath + child.getName());
			}
		}
		// Returns 0 once the walk finishes, whether or not every child copy succeeded. It returns
		// -1 only when the source is missing.
		return 0;
	}

	/**
	 * copy file contents，
	 * 
	 * @param oldPath
	 * @param newPath
	 * @return
	 */
	public static int copyFileContent(String oldPath, String newPath) {
		// Creates no parent directories and overwrites the target. Any exception gives -1.
		try {
			InputStream inStream = new FileInputStream(oldPath);
			FileOutputStream fs = new FileOutputStream(newPath);
			byte[] buffer = new byte[1024];
			int byteread = 0; // Number of bytes read from the file
			while ((byteread = inStream.read(buffer)) > 0) {
				fs.write(buffer, 0, byteread);
			}
			inStream.close();
			fs.close();
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * 将资源中的raw文件复制到目标路径中
	 * 
	 * @param context
	 * @param resId
	 * @param targetPath
	 * @throws IOException
	 */
	public static void copyRawResource(Context context, int resId,
			String targetPath) throws IOException {
		InputStream inputStream = context.getResources()
				.openRawResource(resId);
		File file = FileUtils.prepareFile(targetPath);
		if (!file.exists())
			file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);

		// Copies through a 1 MiB buffer. Stream errors are thrown to the caller.
		int bufferSize = 1024 * 1024;

		byte[] buffer = new byte[bufferSize];
		int len = 0;
		while ((len = inputStream.read(buffer)) > 0) {
			fos.write(buffer, 0, len);
		}
		inputStream.close();
		fos.close();
	}

	/**
	 * create thumbnail, and scan it for ContentProvider
	 * 
	 * @param context
	 * @param thumbPath
	 * @param filePath
	 * @param width
	 * @param height
	 */
	public static void createThumbnail(Context context, String thumbPath,
			String filePath, int width, int height) {
		File thumbFile = FileUtils.prepareFile(thumbPath);
		File srcFile = FileUtils.prepareFile(filePath);

		// Does nothing when the thumbnail already exists or the source is missing, so thumbnails
		// are never regenerated.
		if (!thumbFile.exists() && srcFile.exists()) {

			Bitmap bitmap = BitmapUtil.loadScaledBitmap(filePath, width, height);
			if (bitmap == null) {
				return;
			}
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			// Swaps the sides so bitmapWidth holds the shorter one, making the check
			// orientation-independent. A 300x200 bitmap becomes width 200 and height 300, which
			// fits a 240 by 320 limit.
			if (bitmapHeight < bitmapWidth) {
				bitmapWidth = bitmap.getHeight();
				bitmapHeight = bitmap.getWidth();
			}
			if (bitmapWidth <= width && bitmapHeight <= height) {
				// A bitmap that fits is saved at quality 50, or at 100 if writeBitmap finds it
				// small.
				FileUtils.saveBitmapAndScan(context, thumbPath, bitmap, 50);
			} else {
				try {
					// A bitmap larger than the limits is not saved. The source file is copied
					// unchanged as the thumbnail instead.
					FileUtils.copyFile(srcFile, thumbFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The bitmap is recycled in both branches, once it has been written or copied.
			bitmap.recycle();
		}
	}

	/**
	 * create thumbnail with the image's rotation applied, and scan it for
	 * ContentProvider
	 * 
	 * @param thumbPath
	 * @param filePath
	 * @param size
	 */
	public static void createCroppedThumbnail(Context context,
			String thumbPath, String filePath, int size) {
		File thumbFile = FileUtils.prepareFile(thumbPath);
		File srcFile = FileUtils.prepareFile(filePath);

		if (!thumbFile.exists() && srcFile.exists()) {

			Bitmap thumb = BitmapUtil.loadRotatedBitmap(filePath, size,
					BitmapUtil.getExifRotation(filePath));

			if (thumb != null) {
				// The loaded bitmap is saved at quality 100 and then recycled.
				saveBitmapAndScan(context, thumbPath, thumb, 100);
				thumb.recycle();
			}
		}
	}

	public static String getExtension(String fileName) {
		String extension = "";
		// Everything from the last dot is kept, dot included: "a.tar.gz" gives ".gz" and a name
		// without a dot gives "".
		int index = fileName.lastIndexOf(".");
		if (index != -1) {
			extension = fileName.substring(index);
		}
		return extension;
	}

	/**
	 * check if the sqlite file is valid or corrupted
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isValidDatabase(String path) {
		SQLiteDatabase database = null;
		try {
			// Opens the file read-only only to test it. An SQLiteException means false, and a
			// database that opens is closed at once.
			database = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// path may be corrupted
		}
		if (database != null) {
			database.close();
		}
		return database != null;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
	}

	public static void appendLog(String filePath, String msg) {
		try {
			// Each entry begins with a newline, so every message starts on its own line after the
			// timestamp.
			String entry = "\n" + logDateFormat.format(new Date()) + "-----" + msg;

			// When external storage is not mounted, the entry is dropped.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File fLog = FileUtils.prepareFile(filePath);
				// true opens the file in append mode, so earlier entries are kept.
				FileOutputStream fLogStream = new FileOutputStream(fLog, true);
				OutputStreamWriter writer = new OutputStreamWriter(fLogStream,
						"UTF-8");
				writer.write(entry);
				writer.flush();
				fLogStream.close();
				writer.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

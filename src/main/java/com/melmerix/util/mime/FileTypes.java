/*
 * Holds extension lists per kind of file, each entry lower case with its leading dot, and maps a
 * file to a MIME type. getMimeType lower-cases the name, takes the text after the last dot, asks
 * the platform's MimeTypeMap, and falls back to fixed types for amr and apk.
 */
package com.melmerix.util.mime;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * File kinds by extension, and the MIME type a file is opened or scanned with.
 */
public class FileTypes {

	public static final String[] APK_EXTENSIONS = { ".apk" };
	/** Voice recordings, which the chat plays itself. */
	public static final String[] AUDIO_EXTENSIONS = { ".amr", ".aac", ".3gpp" };
	/** Other sound files. */
	public static final String[] AUDIOX_EXTENSIONS = { ".mp3", ".wav", ".ogg", ".m4a", ".mid", ".midi", ".wma", ".flac" };
	public static final String[] VIDEO_EXTENSIONS = { ".mp4", ".3gp", ".avi", ".mkv", ".mov", ".wmv", ".flv", ".rmvb", ".rm" };
	public static final String[] PICTURE_EXTENSIONS = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };
	public static final String[] TEXT_EXTENSIONS = { ".txt", ".log", ".xml", ".json", ".csv", ".ini" };
	public static final String[] WEB_EXTENSIONS = { ".htm", ".html", ".xhtml", ".php", ".jsp", ".mht" };
	public static final String[] WORD_EXTENSIONS = { ".doc", ".docx", ".wps", ".rtf" };
	public static final String[] EXCEL_EXTENSIONS = { ".xls", ".xlsx", ".et" };
	public static final String[] PPT_EXTENSIONS = { ".ppt", ".pptx", ".pps", ".dps" };
	public static final String[] PDF_EXTENSIONS = { ".pdf" };
	public static final String[] ZIP_EXTENSIONS = { ".zip", ".rar", ".7z", ".tar", ".gz", ".jar" };

	/** The MIME type for the file's extension; unknown kinds give "*&#47;*". */
	public static String getMimeType(File file) {
		String name = file.getName().toLowerCase();
		int dot = name.lastIndexOf('.');
		String type = null;
		if (dot >= 0) {
			// For photo.JPG the extension is jpg; a name ending in a dot gives an empty extension,
			// which finds no type.
			String ext = name.substring(dot + 1);
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
			// amr and apk get their fixed types only when the platform map has none for them.
			if (type == null) {
				if (ext.equals("amr"))
					type = "audio/amr";
				else if (ext.equals("apk"))
					type = "application/vnd.android.package-archive";
			}
		}
		return type != null ? type : "*/*";
	}
}

package com.quavovo.entity;

import com.melmerix.util.mime.FileTypes;

import java.io.File;

/**
 * The MIME type a downloaded or saved file is scanned with: FileTypes' type for its extension.
 */
public class MIMEType {

	public static String getMIMEType(File file) {
		return FileTypes.getMimeType(file);
	}
}

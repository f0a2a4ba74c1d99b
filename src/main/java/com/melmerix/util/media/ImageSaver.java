/*
 * Throws FileNotFoundException when the path has no file, else inserts it through MediaStore as a
 * gallery image titled with its file name and with no description.
 */
package com.melmerix.util.media;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Puts a picture file into the phone's gallery.
 */
public class ImageSaver {

	public static void save(Context context, String path) throws IOException {
		File file = new File(path);
		if (!file.exists()) {
			throw new FileNotFoundException(path);
		}
		MediaStore.Images.Media.insertImage(context.getContentResolver(), path, file.getName(), null);
	}
}

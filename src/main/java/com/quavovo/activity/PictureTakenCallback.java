/*
 * Handles a captured JPEG: decodes it, crops it through CameraActivity, saves it under a random
 * numeric name, and reports success only when the save returns a file.
 */
package com.quavovo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import java.io.File;

class PictureTakenCallback  implements android.hardware.Camera.PictureCallback{
	final CameraActivity activity;
	PictureTakenCallback(CameraActivity cameraActivity) {
		activity = cameraActivity;
	}

	public void onPictureTaken(byte[] data, Camera camera) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		Bitmap croppedBitmap = activity.cropBitmap(bitmap);
		// The full bitmap is recycled right after cropping and the cropped one after saving,
		// freeing memory between steps.
		bitmap.recycle();
		System.gc();
		// The name is a random integer from 0 to 999999 plus .jpg; e.g. Math.random() of 0.4213
		// gives 421300.jpg.
		File file = activity.saveBitmap(croppedBitmap, (int)(1000000.0D * Math.random()) + ".jpg");
		if (file != null) {
			activity.addPhotoResult(file);
			activity.openPhotoSuccess();
		}
		croppedBitmap.recycle();
		System.gc();
	}
}

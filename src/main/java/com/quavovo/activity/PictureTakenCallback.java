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

	public void onPictureTaken(byte[] arg0, Camera arg1) {
		Bitmap localBitmap1 = BitmapFactory.decodeByteArray(arg0, 0, arg0.length);
		Bitmap localBitmap2 = activity.cropBitmap(localBitmap1);
		localBitmap1.recycle();
		System.gc();
		File localFile = activity.saveBitmap(localBitmap2, (int)(1000000.0D * Math.random()) + ".jpg");
		if (localFile != null) {
			activity.addPhotoResult(localFile);
			activity.openPhotoSuccess();
		}
		localBitmap2.recycle();
		System.gc();
	}
}

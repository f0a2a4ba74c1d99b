// Stand-in for the host interface of the ZXing Barcode Scanner client code the app carried (the
// screen that scans); the name is chosen here, its members are those the app's scan screens implement.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

public interface CaptureHost {
	void handleDecode(Result rawResult, Bitmap barcode);

	CameraManager getCameraManager();

	Handler getHandler();

	ViewfinderView getViewfinderView();

	Context getContext();
}

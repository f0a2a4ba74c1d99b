// Stand-in for the ZXing Barcode Scanner client's CaptureActivityHandler: starts the preview, asks
// the camera for frames, decodes each with ZXing core (on this handler's thread) and hands a found
// code with a picture of the frame to the host's handleDecode; a frame without a code asks for the next.
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public final class CaptureActivityHandler extends Handler {
	/** A preview frame: obj is the YUV (NV21) data, arg1 its width, arg2 its height. */
	public static final int DECODE = 1;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureHost host;
	private final MultiFormatReader reader = new MultiFormatReader();
	private State state;

	public CaptureActivityHandler(CaptureHost host) {
		this.host = host;
		state = State.SUCCESS;
		host.getCameraManager().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what != DECODE || state != State.PREVIEW)
			return;
		byte[] data = (byte[]) message.obj;
		int width = message.arg1;
		int height = message.arg2;
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			reader.reset();
		}
		if (result == null) {
			host.getCameraManager().requestPreviewFrame(this, DECODE);
			return;
		}
		state = State.SUCCESS;
		int[] pixels = source.renderThumbnail();
		Bitmap barcode = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(),
				Bitmap.Config.ARGB_8888);
		host.handleDecode(result, barcode);
	}

	public void quitSynchronously() {
		state = State.DONE;
		host.getCameraManager().stopPreview();
		removeMessages(DECODE);
	}

	/** Looks for a code again after one was found (as restartPreviewAndDecode). */
	public void reset() {
		restartPreviewAndDecode();
	}

	public void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			host.getCameraManager().requestPreviewFrame(this, DECODE);
			ViewfinderView viewfinder = host.getViewfinderView();
			if (viewfinder != null)
				viewfinder.drawResultBitmap(null);
		}
	}
}

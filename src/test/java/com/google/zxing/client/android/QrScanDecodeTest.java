package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.qrcode.encoder.QrCodeEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scan job: a camera frame showing a QR code made by QrCodeEncoder reaches the host decoded. */
@RunWith(RobolectricTestRunner.class)
public class QrScanDecodeTest {
    private static final int SIZE = 240;

    @Test
    public void frameWithQrCodeIsDecodedIntoHostAfterFramesWithout() throws Exception {
        String text = "http://cardapp.example/qr.html?action=1&cardid=42&cardremark=";
        Bitmap qr = new QrCodeEncoder(text, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), SIZE).encodeAsBitmap();
        int[] pixels = new int[SIZE * SIZE];
        qr.getPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        byte[] frame = new byte[SIZE * SIZE * 3 / 2];
        for (int i = 0; i < pixels.length; i++)
            frame[i] = (byte) Color.red(pixels[i]);

        final CameraManager cameraManager = new CameraManager(RuntimeEnvironment.getApplication());
        cameraManager.openDriver(null);
        Camera camera = cameraManager.getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        camera.setParameters(parameters);
        final Result[] decoded = new Result[1];
        CaptureHost host = new CaptureHost() {
            public void handleDecode(Result rawResult, Bitmap barcode) { decoded[0] = rawResult; }
            public CameraManager getCameraManager() { return cameraManager; }
            public Handler getHandler() { return null; }
            public ViewfinderView getViewfinderView() { return null; }
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
        };
        new CaptureActivityHandler(host);

        shadowOf(camera).invokePreviewCallback(new byte[SIZE * SIZE * 3 / 2]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(decoded[0]);

        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, decoded[0].getText());
        assertEquals(BarcodeFormat.QR_CODE, decoded[0].getBarcodeFormat());
    }
}

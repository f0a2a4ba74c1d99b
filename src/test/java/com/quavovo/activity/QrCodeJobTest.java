/*
 * Checks that the QR code drawn for a card can be scanned back into that card, and that it can be
 * saved as an image. The test opens ExchViaQRCodeActivity with a CardDetail and takes the bitmap
 * from qrcode_iv. scanned() decodes that bitmap with ZXing and hands the result to a
 * CameraActivity, which reports the screen it would open. The test then opens the view tagged 123,
 * picks the popup entry tagged 3009, and expects a success toast and exactly one non-empty file
 * under DCIM/Camera.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.manager.task.constant.ParamKeys;
import com.quavovo.model.CardDetail;
import com.quavovo.testing.Toasts;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** My card's QR code is drawn, opens my card when the app scans it, and is saved to the gallery from the more menu. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeJobTest {

    /** What the app's scanner (CameraActivity in scan mode, source 0) opens for the QR code the image shows. */
    public static Intent scanned(ImageView qr) {
        // The cast needs the drawable to be a BitmapDrawable; the test asserts this before calling
        // here.
        Bitmap bmp = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        // A stride equal to the width packs the ARGB pixels row by row, the layout
        // RGBLuminanceSource takes.
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra(ParamKeys.source, 0)).setup().get();
        // Runs work posted during setup, so the scanner is fully started before it gets a decode
        // result.
        ShadowLooper.idleMainLooper();
        try {
            // HybridBinarizer turns the luminance into black and white for MultiFormatReader, and
            // its Result goes straight into handleDecode as if the live scanner had found it.
            camera.handleDecode(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))), null);
        } catch (NotFoundException e) {
            throw new AssertionError("no QR code on the screen", e);
        }
        // Null if the scanner started nothing; callers dereference the result.
        return shadowOf(camera).getNextStartedActivity();
    }

    @Test
    public void qrCodeIsShownAndSaved() {
        // The job value is what the scan must bring back, so the QR content has to carry it.
        CardDetail card = new CardDetail();
        card.setJob("c1001");
        card.setPhoneticText("Li Na");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchViaQRCodeActivity.class);
        intent.putExtra("cardinfo", card);
        ExchViaQRCodeActivity qr = Robolectric.buildActivity(ExchViaQRCodeActivity.class, intent).setup().get();
        ImageView image = (ImageView) qr.findViewById(R.id.qrcode_iv);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);
        Intent scan = scanned(image);
        // Decoding alone is not enough: the app must open the other person's card screen, with the
        // same card.
        assertEquals(MipianInfoOtherActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("c1001", ((CardDetail) scan.getSerializableExtra("cardinfo")).getJob());

        // The more-menu button is found by tag rather than id, and clicking it shows a popup
        // window.
        qr.getWindow().getDecorView().findViewWithTag(123).performClick();
        // getLatestPopupWindow returns the popup just shown, and the entry tagged 3009 is the save
        // action.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(3009).performClick();
        assertEquals(qr.getString(R.string.group_qrcode_save_succ), Toasts.latestText());
        // listFiles returns null if the folder was never created; the check below covers that case
        // before it tests the count and size.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}

package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.quavovo.model.CardDetail;
import com.quavovo.testing.Toasts;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 26: my card's QR code is drawn, and saved to the gallery from the more menu. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeJobTest {

    @Test
    public void qrCodeIsShownAndSaved() {
        CardDetail card = new CardDetail();
        card.setJob("c1001");
        card.setPhoneticText("Li Na");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchViaQRCodeActivity.class);
        intent.putExtra("cardinfo", card);
        ExchViaQRCodeActivity qr = Robolectric.buildActivity(ExchViaQRCodeActivity.class, intent).setup().get();
        ImageView image = (ImageView) qr.findViewById(R.id.qrcode_iv);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);

        qr.getWindow().getDecorView().findViewWithTag(123).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(3009).performClick();
        assertEquals(qr.getString(R.string.group_qrcode_save_succ), Toasts.latestText());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}

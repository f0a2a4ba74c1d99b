package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quavovo.testing.AppServer;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 24: my card from a photo. NewMiPianActivity's camera option opens CameraActivity for my
 * own card; the photo the camera hands over is shown on TakedPhotoSuccActivity and submitted as
 * my card (savesrccardimage with the picture).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCardJobTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void photographedOwnCardIsUploaded() {
        app.login("tester01", "secret1");
        NewMiPianActivity options = Robolectric.buildActivity(NewMiPianActivity.class).setup().get();
        AppServer.withTag(options, 292).performClick();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(options).getNextStartedActivity()).setup().get();
        SurfaceHolder holder = ((SurfaceView) camera.findViewById(R.id.surfaceview)).getHolder();
        camera.surfaceCreated(holder);
        camera.surfaceChanged(holder, PixelFormat.OPAQUE, 1280, 720);
        Camera device = Camera.open();
        Camera.Parameters shot = device.getParameters();
        shot.setPictureSize(1280, 960);
        device.setParameters(shot);
        Bitmap card = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        new Canvas(card).drawColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        camera.pictureCallback.onPictureTaken(jpeg.toByteArray(), device);

        Intent taken = AppServer.waitForStart(camera, TakedPhotoSuccActivity.class);
        TakedPhotoSuccActivity submit = Robolectric.buildActivity(TakedPhotoSuccActivity.class, taken).setup().get();
        AppServer.click(submit.findViewById(R.id.buttonTakephotoSuccSubmit));
        String me = (String) app.server.accounts.find("tester01").get("userid");
        AppServer.waitFor(() -> !app.server.cards.ownCards(me).isEmpty());
        Map<String, Object> mine = app.server.cards.ownCards(me).get(0);
        assertEquals(2, mine.get("source"));
        assertFalse(String.valueOf(((Map<?, ?>) ((List<?>) mine.get("images")).get(0)).get("data")).isEmpty());
    }
}

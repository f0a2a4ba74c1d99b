/*
 * Covers my own card made from a picture and sent to the AppServer rule's server. The camera test
 * drives CameraActivity's surface and picture callbacks by hand with a white JPEG, then submits
 * from TakedPhotoSuccActivity. The import test writes a JPEG into a TemporaryFolder and lists it
 * through MediaStoreStandIn so the selectphoto picker can show it. It then passes the picker's
 * result back to NewMiPianActivity and submits from UploadFailedActivity. Both tests end by
 * reading the user's first own card from the server.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.ListView;

import com.melmerix.selectphoto.IdRes;
import com.melmerix.selectphoto.MediaStoreStandIn;
import com.melmerix.selectphoto.SelectPhotoActivity;

import com.quavovo.testing.AppServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My card from a photo. NewMiPianActivity's camera option opens CameraActivity for my
 * own card; the photo the camera hands over is shown on TakedPhotoSuccActivity and submitted as
 * my card (savesrccardimage with the picture). Its photo option imports a picked photo instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCardJobTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * TemporaryFolder creates a fresh directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void photographedOwnCardIsUploaded() {
        app.login("tester01", "secret1");
        NewMiPianActivity options = Robolectric.buildActivity(NewMiPianActivity.class).setup().get();
        AppServer.withTag(options, 292).performClick();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(options).getNextStartedActivity()).setup().get();
        SurfaceHolder holder = ((SurfaceView) camera.findViewById(R.id.surfaceview)).getHolder();
        // Robolectric draws no real surface, so the callbacks a preview would fire are called
        // directly, with 1280x720 as the surface size.
        camera.surfaceCreated(holder);
        camera.surfaceChanged(holder, PixelFormat.OPAQUE, 1280, 720);
        // This is Robolectric's shadow camera; its picture size is set to 1280x960 to match the
        // JPEG handed to the callback.
        Camera device = Camera.open();
        Camera.Parameters shot = device.getParameters();
        shot.setPictureSize(1280, 960);
        device.setParameters(shot);
        Bitmap card = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        new Canvas(card).drawColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Handing the JPEG bytes to pictureCallback is what a real shot does, and it leads the
        // activity to start TakedPhotoSuccActivity.
        camera.pictureCallback.onPictureTaken(jpeg.toByteArray(), device);

        Intent taken = AppServer.waitForStart(camera, TakedPhotoSuccActivity.class);
        TakedPhotoSuccActivity submit = Robolectric.buildActivity(TakedPhotoSuccActivity.class, taken).setup().get();
        AppServer.click(submit.findViewById(R.id.buttonTakephotoSuccSubmit));
        String me = (String) app.server.accounts.find("tester01").get("userid");
        AppServer.waitFor(() -> !app.server.cards.ownCards(me).isEmpty());
        Map<String, Object> mine = app.server.cards.ownCards(me).get(0);
        assertEquals(2, mine.get("source"));
        // The first entry of images carries the picture as text under data; a non-empty value
        // shows the photo was sent.
        assertFalse(String.valueOf(((Map<?, ?>) ((List<?>) mine.get("images")).get(0)).get("data")).isEmpty());
    }

    /** The photo option (tag 517) imports a picked photo; UploadFailedActivity uploads it as my card. */
    @Test
    public void importedPhotoIsUploaded() throws Exception {
        app.login("tester01", "secret1");
        File photo = dir.newFile("card.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // IMAGES is static and survives between tests, so it is cleared to list only this photo.
        MediaStoreStandIn.IMAGES.clear();
        MediaStoreStandIn.IMAGES.add(photo.getAbsolutePath());
        // The provider is registered under MediaStore.AUTHORITY so that the picker's image queries
        // reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);

        NewMiPianActivity options = Robolectric.buildActivity(NewMiPianActivity.class).setup().get();
        AppServer.withTag(options, 517).performClick();
        // The intent is kept so the picker's result can later be delivered against it.
        Intent open = shadowOf(options).getNextStartedActivityForResult().intent;
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, open).setup().get();
        ListView albums = (ListView) picker.findViewById(IdRes.album_lv);
        // One album is expected, since one photo was listed.
        AppServer.waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1);
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        // Clicking the album fills the grid only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) picker.findViewById(IdRes.photo_gridview)).getChildAt(0).findViewById(IdRes.item_grid_select).performClick();
        picker.findViewById(IdRes.send_image_btn1).performClick();
        // Robolectric does not route a finished activity's result back by itself, so the picker's
        // code and intent are passed to the opener by hand.
        shadowOf(options).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        UploadFailedActivity failed = Robolectric.buildActivity(UploadFailedActivity.class, AppServer.waitForStart(options, UploadFailedActivity.class)).setup().get();
        AppServer.click(failed.findViewById(R.id.btn_submit));
        String me = (String) app.server.accounts.find("tester01").get("userid");
        AppServer.waitFor(() -> !app.server.cards.ownCards(me).isEmpty());
        Map<String, Object> mine = app.server.cards.ownCards(me).get(0);
        assertEquals(2, mine.get("source"));
        String side = String.valueOf(((Map<?, ?>) ((List<?>) mine.get("images")).get(0)).get("data"));
        // The data decodes to the file's exact bytes, so the picked file is uploaded as it is,
        // without re-encoding.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Base64.decode(side, Base64.DEFAULT));
    }
}

package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.manager.task.constant.ParamKeys;
import com.quavovo.testing.AppServer;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A paper card photographed on CameraActivity (card mode) and uploaded from TakedPhotoSuccActivity; a failed upload followed up. */
@RunWith(RobolectricTestRunner.class)
public class ScanCardJobTest {

    @Rule
    public AppServer app = new AppServer();

    /** A made photo of a paper card, as the camera's JPEG callback hands it over. */
    private static byte[] photo() {
        Bitmap card = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        new Canvas(card).drawColor(Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The camera opened for other people's cards (source 13, the photo source dialog's first row) takes one photo. */
    private TakedPhotoSuccActivity takePhoto() {
        app.login("tester01", "secret1");
        return shoot();
    }

    private TakedPhotoSuccActivity shoot() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra(ParamKeys.source, 13);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        SurfaceHolder holder = ((SurfaceView) camera.findViewById(R.id.surfaceview)).getHolder();
        camera.surfaceCreated(holder);
        camera.surfaceChanged(holder, PixelFormat.OPAQUE, 1280, 720);
        Camera device = Camera.open();
        Camera.Parameters shot = device.getParameters();
        shot.setPictureSize(1280, 960);
        device.setParameters(shot);
        camera.pictureCallback.onPictureTaken(photo(), device);
        Intent taken = AppServer.waitForStart(camera, TakedPhotoSuccActivity.class);
        return Robolectric.buildActivity(TakedPhotoSuccActivity.class, taken).setup().get();
    }

    /** The server hands out the upload code (a new token); the phone goes offline before the upload, which fails, and the screen is left. */
    private void failUpload(TakedPhotoSuccActivity taken) {
        Map<String, Object> me = app.server.accounts.find("tester01");
        me.remove("token");
        AppServer.click(taken.findViewById(R.id.buttonTakephotoSuccSubmit));
        for (long end = System.currentTimeMillis() + 20000; !me.containsKey("token") && System.currentTimeMillis() < end; ) {
            Thread.yield();
        }
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        AppServer.waitFor(() -> taken.mUploadThread != null && !taken.mUploadThread.isAlive());
        taken.onBackPressed();
        shadowOf(net).setActiveNetworkInfo(online);
    }

    /** Waits for the account's photographed card on the server and checks it holds the photo. */
    private void uploadedCard() {
        String me = (String) app.server.accounts.find("tester01").get("userid");
        final Map<?, ?>[] card = new Map<?, ?>[1];
        AppServer.waitFor(() -> {
            for (Map<String, Object> c : app.server.cards.cards.values()) {
                if (me.equals(c.get("userid"))) {
                    card[0] = c;
                }
            }
            return card[0] != null;
        });
        assertEquals(13, card[0].get("source"));
        List<?> images = (List<?>) card[0].get("images");
        assertFalse(String.valueOf(((Map<?, ?>) images.get(0)).get("data")).isEmpty());
    }

    @Test
    public void photographedCardIsUploaded() {
        TakedPhotoSuccActivity taken = takePhoto();
        AppServer.click(taken.findViewById(R.id.buttonTakephotoSuccSubmit));
        uploadedCard();
    }

    /** The phone offline once the upload code has come: the photo waits among the failed uploads and goes up from UploadFailedActivity after a look on SeekUploadfailedActivity. */
    @Test
    public void failedUploadIsFollowedUp() {
        failUpload(takePhoto());

        // As the camera's failed-uploads button (tag 125) opens it: the photo is listed, picked for upload.
        UploadFailedActivity failed = Robolectric.buildActivity(UploadFailedActivity.class).setup().get();
        assertEquals(0, app.server.cards.cards.size());
        assertEquals(1, failed.cardAdapter.getSelectedCards().size());
        GridView grid = (GridView) failed.findViewById(R.id.stickyGridView);
        View item = failed.cardAdapter.getView(0, null, grid);
        item.findViewById(R.id.iv_photo).performClick();
        Intent toSeek = AppServer.waitForStart(failed, SeekUploadfailedActivity.class);
        SeekUploadfailedActivity seek = Robolectric.buildActivity(SeekUploadfailedActivity.class, toSeek).setup().get();
        ((CheckBox) seek.getWindow().getDecorView().findViewWithTag(317)).setChecked(false);
        seek.onBackPressed();
        shadowOf(failed).receiveResult(toSeek, 2766, shadowOf(seek).getResultIntent());
        AppServer.click(failed.findViewById(R.id.btn_submit));
        AppServer.waitFor(() -> failed.getString(R.string.choice_card).equals(AppServer.lastToast()));

        failed.cardAdapter.getView(0, null, grid).findViewById(R.id.iv_select).performClick();
        AppServer.click(failed.findViewById(R.id.btn_submit));
        uploadedCard();
        AppServer.waitFor(failed::isFinishing);
    }

    /** A photo left from a failed upload makes the next submit ask whether to merge it; closing that question with Back leaves submit working. */
    @Test
    public void closedMergeQuestionLeavesSubmitWorking() {
        failUpload(takePhoto());
        TakedPhotoSuccActivity next = shoot();
        AppServer.click(next.findViewById(R.id.buttonTakephotoSuccSubmit));
        AppServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        asked.cancel();
        AppServer.click(next.findViewById(R.id.buttonTakephotoSuccSubmit));
        AppServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != asked || next.getString(R.string.photo_wait_a_moment).equals(AppServer.lastToast()));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != asked && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}

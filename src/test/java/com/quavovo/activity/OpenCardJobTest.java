/*
 * Opens cards owned by another account the way the app reaches them: a decoded QR result handed to
 * QRScanActivity or CameraActivity starts a card screen. That screen loads the card from the
 * AppServer rule's server and, on save, records it as held by the logged-in user. The private scan
 * helper shares the QR steps between the WatchMiXMLActivity tests. BusyCamera is a Robolectric
 * shadow that makes Camera.open throw, and it is installed only for the test that names it in
 * @Config. The last test checks the URL that ExtendInfoActivity loads into its WebView.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.fragment.CardDetailFragment;
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/** A card opened by its id, from a scanned QR code (WatchMiXMLActivity), and a card's extended info page (ExtendInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class OpenCardJobTest {

    @Rule
    public AppServer app = new AppServer();

    /** Scans a card QR code naming this card id on the QR screen and opens the card screen it starts. */
    private WatchMiXMLActivity scan(String cardId) {
        // A phone on silent: the scan screen then plays no beep.
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The screen is built only so that handleDecode can be called directly, which skips camera
        // capture altogether.
        QRScanActivity qr = Robolectric.buildActivity(QRScanActivity.class).setup().get();
        // The card id rides in the query of the decoded text; the 8x8 bitmap only fills the image
        // argument.
        qr.handleDecode(new Result("http://cardapp.example/qr.html?action=1&cardid=" + cardId, null, null, BarcodeFormat.QR_CODE),
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // waitForStart returns the intent once WatchMiXMLActivity is started, and the caller's
        // card screen is built from it.
        Intent open = AppServer.waitForStart(qr, WatchMiXMLActivity.class);
        return Robolectric.buildActivity(WatchMiXMLActivity.class, open).setup().get();
    }

    @Test
    public void scannedCardIsShownAndSaved() {
        app.login("tester01", "secret1");
        // A second account owns the card, so saving it means holding someone else's card.
        String peer = (String) app.server.accounts.newUser("peer1", "secret1", "Zhang Wei", 0).get("userid");
        String xml = "<C><S><I><ID>1</ID><TP>101</TP><T>Zhang Wei</T></I><I><ID>2</ID><TP>102</TP><T>Acme</T></I></S></C>";
        // The cardid in the returned map is the id written into the scanned text.
        String cardId = (String) app.server.cards.create(peer, xml, "", 0, 1).get("cardid");

        WatchMiXMLActivity card = scan(cardId);
        // The save item is polled until enabled before use; unknownCardIsNotShown relies on it
        // staying disabled when nothing loads.
        AppServer.waitFor(() -> card.findViewById(R.id.save_ti).isEnabled());
        assertEquals(card.getString(R.string.scan_result), String.valueOf(card.getSupportActionBar().getTitle()));
        AppServer.click(card.findViewById(R.id.save_ti));
        String me = (String) app.server.accounts.find("tester01").get("userid");
        // held returns non-null once the server lists the card among this user's held cards.
        AppServer.waitFor(() -> app.server.cards.held(me, cardId) != null);
        AppServer.waitFor(card::isFinishing);
    }

    /** The current path: the Cards tab's camera (tag 292) opens CameraActivity, its QR tab scans, the card screen shows the card and saves it. */
    @Test
    public void cardScannedOnCameraIsShownAndSaved() {
        app.login("tester01", "secret1");
        String peer = (String) app.server.accounts.newUser("peer1", "secret1", "Zhang Wei", 0).get("userid");
        String cardId = (String) app.server.cards.create(peer, WatchMyCardJobTest.FACE, "", 0, 1).get("cardid");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ((com.quavovo.view.TabItem) AppServer.withTag(camera, 0)).setChecked(true);
        camera.handleDecode(new Result("http://cardapp.example/qr.html?action=1&cardid=" + cardId, null, null, BarcodeFormat.QR_CODE),
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Intent open = AppServer.waitForStart(camera, MipianInfoOtherActivity.class);
        MipianInfoOtherActivity card = Robolectric.buildActivity(MipianInfoOtherActivity.class, open).setup().get();
        AppServer.waitFor(() -> card.findViewById(R.id.ti_save).isShown());
        // The name arrives with the loaded card; its face is laid out with a height.
        CardDetailFragment face = (CardDetailFragment) card.getSupportFragmentManager().findFragmentByTag("750");
        AppServer.waitFor(() -> face.getCardView() != null);
        assertEquals("Li Na", String.valueOf(card.getSupportActionBar().getTitle()));
        assertTrue(WatchMyCardJobTest.shownHeight(face.getCardView()) > 0);
        AppServer.click(card.findViewById(R.id.ti_save));
        String me = (String) app.server.accounts.find("tester01").get("userid");
        AppServer.waitFor(() -> app.server.cards.held(me, cardId) != null);
    }

    /** A camera that another app holds: opening it fails as the platform does. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /** The scan screen can't open a busy camera: it says so, and its OK leaves the screen. */
    @Test
    @Config(shadows = BusyCamera.class)
    public void busyCameraIsReported() {
        app.login("tester01", "secret1");
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        QRScanActivity qr = Robolectric.buildActivity(QRScanActivity.class).setup().get();
        // Calling surfaceCreated by hand makes the screen try to open the camera, so BusyCamera's
        // exception is raised here.
        qr.surfaceCreated(((SurfaceView) qr.findViewById(R.id.preview_view)).getHolder());
        // The error dialog is posted to the main looper, so the looper is idled before looking for
        // it.
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(told != null && told.isShowing());
        AppServer.click(told.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppServer.waitFor(qr::isFinishing);
    }

    @Test
    public void unknownCardIsNotShown() {
        app.login("tester01", "secret1");
        // No card c404 was ever created on the server.
        WatchMiXMLActivity card = scan("c404");
        // The title turns to card_101_err after the failed load.
        AppServer.waitFor(() -> card.getString(R.string.card_101_err).equals(String.valueOf(card.getSupportActionBar().getTitle())));
        assertFalse(card.findViewById(R.id.save_ti).isEnabled());
    }

    @Test
    public void extendedInfoPageOfACard() {
        app.login("tester01", "secret1");
        // As CardView opens it on a tap of the card's name (item type 101).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExtendInfoActivity.class)
                .putExtra(EMJsonKeys.CARDID, "c42").putExtra(EMJsonKeys.TYPE, 101);
        ExtendInfoActivity info = Robolectric.buildActivity(ExtendInfoActivity.class, open).setup().get();
        // getStoreValue holds the session cookie as JSESSIONID=value, and the page URL carries
        // only the value, as sessionid.
        String session = QuavovoApplication.getStoreValue().replace("JSESSIONID=", "");
        String url = shadowOf((WebView) info.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the part after the last slash is compared, so the server base address does not
        // matter.
        assertEquals("getpersonintro?cardid=c42&sessionid=" + session, url.substring(url.lastIndexOf('/') + 1));
        assertEquals(info.getString(R.string.t_person_info), String.valueOf(info.getSupportActionBar().getTitle()));
    }
}

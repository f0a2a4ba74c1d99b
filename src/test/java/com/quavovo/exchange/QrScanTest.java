/*
 * Checks how the camera screen in scan mode reacts to decoded barcodes: QR links naming a card or
 * a group open those screens, other formats show their text, and sign-in codes go through the
 * server-backed confirm screen. The codes are drawn with the app's own QrCodeEncoder and read back
 * with ZXing core, so each test feeds a real Result into handleDecode instead of a camera frame.
 * Started activities come from the Robolectric shadow queue, and each getNextStartedActivity call
 * takes one intent off it.
 */
package com.quavovo.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.manager.task.constant.ParamKeys;
import com.qrcode.encoder.QrCodeEncoder;
import com.quavovo.activity.CameraActivity;
import com.quavovo.activity.GroupInfoActivity;
import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.activity.QRCodeConfirmActivity;
import com.quavovo.activity.R;
import com.quavovo.model.CardDetail;
import com.quavovo.testing.AppServer;
import com.quavovo.view.TabItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The camera screen in scan mode decodes a QR code and opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    /**
     * Gives each test a fresh fake server; only the sign-in test logs in, because the link codes
     * are handled without the server.
     */
    @Rule public AppServer app = new AppServer();

    /** Encodes text the way the app draws its QR codes and decodes the picture with ZXing core. */
    private static Result scan(String text, String format) throws Exception {
        // The bitmap's ARGB pixels are copied row by row, with stride w, into one array.
        // RGBLuminanceSource turns them into luminance, HybridBinarizer thresholds it, and
        // MultiFormatReader tries each format it supports, throwing NotFoundException when none
        // match, which fails the test.
        Bitmap bmp = new QrCodeEncoder(text, null, "TEXT_TYPE", format, 240).encodeAsBitmap();
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))));
    }

    /** The camera opened for scanning, as the exchange hub's QR screen opens it (source 0). */
    private static CameraActivity scanScreen() {
        // Source 0 is passed under ParamKeys.source, and the looper is idled after setup so that
        // work posted at startup runs before any decode is fed in.
        Intent open = new Intent().putExtra(ParamKeys.source, 0);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        return camera;
    }

    @Test
    public void cardAndGroupCodesOpenTheirScreens() throws Exception {
        CameraActivity camera = scanScreen();
        // action=1 with cardid c42 must open MipianInfoOtherActivity with a CardDetail whose job
        // is c42.
        camera.handleDecode(scan("http://cardapp.example/qr.html?action=1&cardid=c42", "QR_CODE"), null);
        Intent card = shadowOf(camera).getNextStartedActivity();
        assertEquals(MipianInfoOtherActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("c42", ((CardDetail) card.getSerializableExtra("cardinfo")).getJob());

        // The next call sees only the group intent because the earlier call already took the card
        // intent off the queue; action=2 with groupid g7 must give GroupInfoActivity with "id" g7.
        camera.handleDecode(scan("http://cardapp.example/qr.html?action=2&groupid=g7", "QR_CODE"), null);
        Intent group = shadowOf(camera).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("g7", group.getStringExtra("id"));
    }

    @Test
    public void otherBarcodeShowsItsText() throws Exception {
        CameraActivity camera = scanScreen();
        // An EAN-13 code starts nothing, and the result text is the format name, a colon and the
        // content, as in "EAN_13:9780201633610".
        camera.handleDecode(scan("9780201633610", "EAN_13"), null);
        assertNull(shadowOf(camera).getNextStartedActivity());
        TextView result = (TextView) camera.findViewById(R.id.txtResult);
        assertEquals("EAN_13:9780201633610", result.getText().toString());
    }

    /** A code the server confirms (a web sign-in, action above 100): the confirm screen sends it back with type 1; a used code is refused. */
    @Test
    public void webSignInCodeIsConfirmedOnce() throws Exception {
        app.login("qrscan01", "secret1");
        // newWebLogin makes a pending code on the server, and scanning its link must open the
        // confirm screen with the int extra "code" set to 501.
        String code = app.server.accounts.newWebLogin();
        Result qr = scan("http://cardapp.example/qr.html?action=101&code=" + code, "QR_CODE");
        CameraActivity camera = scanScreen();
        camera.handleDecode(qr, null);
        Intent open = AppServer.waitForStart(camera, QRCodeConfirmActivity.class);
        assertEquals(501, open.getIntExtra("code", 0));
        QRCodeConfirmActivity confirm = Robolectric.buildActivity(QRCodeConfirmActivity.class, open).setup().get();
        AppServer.click(confirm.findViewById(R.id.ok_ti));
        // Clicking OK is done once a dialog shows; by then the server must map the code to the
        // user's id, and the dialog must read "Signed in on the web".
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.server.accounts.find("qrscan01").get("userid"), app.server.accounts.webLogins.get(code));
        assertEquals("Signed in on the web", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tv)).getText().toString());

        // The same QR decoded again must be refused: the screen toasts ext_code_error and starts
        // no activity.
        camera.handleDecode(qr, null);
        AppServer.waitFor(() -> camera.getString(R.string.ext_code_error).equals(AppServer.lastToast()));
        assertNull(shadowOf(camera).getNextStartedActivity());
    }
}

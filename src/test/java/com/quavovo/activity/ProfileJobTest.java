/*
 * Exercises UserInfoActivity and the bind, unbind and unlink screens it opens, each against the
 * AppServer rule's server, whose account maps the tests change and read directly. Robolectric does
 * not pass results between activities, so after a child screen finishes, each test hands its
 * result to the opener with receiveResult. Only then does it check that the profile row reads
 * binded or nobind. The string helper resolves resource text from the application, so it can be
 * compared with what is shown and toasted. The avatar test first syncs an own card so the account
 * has a key, then writes a picture where the gallery intent asks.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.ListView;
import android.support.v4.app.Fragment;

import com.quavovo.data.DataHelper;
import com.quavovo.service.SyncAllService;
import com.quavovo.testing.AppServer;
import com.quavovo.view.RegistUserView;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile screen from Settings shows what is bound; a mail is bound from it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Rule
    public AppServer app = new AppServer();

    private static final String MAIL = "tester@example.com";

    @Test
    @SuppressWarnings("unchecked")
    public void profileShowsBindingAndBindsMail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, app.login("tester01", "secret1")).setup().get();
        // After the looper idles, the settings tab has attached its fragment tagged "104", whose
        // view tagged 463 opens the profile.
        main.findViewById(R.id.tab_item_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment settings = main.getSupportFragmentManager().findFragmentByTag("104");
        settings.getView().findViewWithTag(463).performClick();
        Intent toProfile = shadowOf(main).getNextStartedActivity();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, toProfile).setup().get();
        // The bind status loads from the server asynchronously, so the test polls until the mail
        // row reads nobind.
        AppServer.waitFor(() -> AppServer.showsText(profile.findViewById(R.id.li_bind_email), string(R.string.nobind)));

        AppServer.click(profile.findViewById(R.id.li_bind_email));
        Intent toBind = shadowOf(profile).getNextStartedActivityForResult().intent;
        BindMailActivity bind = Robolectric.buildActivity(BindMailActivity.class, toBind).setup().get();
        AppServer.type(bind, R.id.mail_et_box, MAIL);
        AppServer.click(bind.findViewById(R.id.mail_next));
        // The hint dialog appears once the server has taken the mail. The code is then confirmed
        // on the server side before OK is pressed.
        AppServer.waitFor(() -> bind.hintDialog != null && bind.hintDialog.isShowing());
        assertEquals(0, app.server.accounts.confirmMail(MAIL, app.server.accounts.lastCode(MAIL)));
        AppServer.click(bind.hintDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bind.isFinishing());

        // With RESULT_OK from the bind screen, the profile reloads and the mail row turns to
        // binded.
        shadowOf(profile).receiveResult(toBind, Activity.RESULT_OK, null);
        AppServer.waitFor(() -> AppServer.showsText(profile.findViewById(R.id.li_bind_email), string(R.string.binded)));
        assertTrue(((List<String>) app.server.accounts.find("tester01").get("mails")).contains(MAIL));
    }

    /** A mobile bound from the profile through the SMS code, then unbound with the password. */
    @Test
    @SuppressWarnings("unchecked")
    public void bindMobileThenUnbindIt() {
        app.login("tester01", "secret1");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        AppServer.waitFor(() -> profile.findViewById(R.id.fi_bind_mobile).isEnabled());
        AppServer.click(profile.findViewById(R.id.fi_bind_mobile));
        Intent toBind = shadowOf(profile).getNextStartedActivityForResult().intent;
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, toBind).setup().get();
        AppServer.type(bind, R.id.mbno_et, "13912345678");
        AppServer.click(bind.findViewById(R.id.btn_next));
        Intent toVerify = shadowOf(bind).getNextStartedActivityForResult().intent;
        // The code is looked up under the mobile as the intent carries it, which can differ from
        // the digits typed.
        String mobile = toVerify.getStringExtra("mobile");
        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, toVerify).setup().get();
        AppServer.waitFor(() -> app.server.accounts.lastCode(mobile) != null);
        AppServer.type(verify, R.id.mbno_code, app.server.accounts.lastCode(mobile));
        AppServer.click(verify.findViewById(R.id.submit_next_verification));
        AppServer.waitFor(verify::isFinishing);
        // This is the server's live list, so the same reference is checked again after the unbind.
        List<String> mobiles = (List<String>) app.server.accounts.find("tester01").get("mobiles");
        assertTrue(mobiles.contains(mobile));

        // Results are relayed in order: verify to bind, which then finishes, and bind to profile.
        shadowOf(bind).receiveResult(toVerify, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        assertTrue(bind.isFinishing());
        shadowOf(profile).receiveResult(toBind, Activity.RESULT_OK, null);
        AppServer.waitFor(() -> AppServer.showsText(profile.findViewById(R.id.fi_bind_mobile), string(R.string.binded)));

        AppServer.click(profile.findViewById(R.id.fi_bind_mobile));
        Intent toUnbind = shadowOf(profile).getNextStartedActivityForResult().intent;
        UnBindActivity unbind = Robolectric.buildActivity(UnBindActivity.class, toUnbind).setup().get();
        AppServer.type(unbind, R.id.unbind_pass, "secret1");
        AppServer.click(unbind.findViewById(R.id.unbind_next));
        // The hint dialog's negative button goes on with the unbind.
        AppServer.click(unbind.hintDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppServer.waitFor(unbind::isFinishing);
        assertTrue(mobiles.isEmpty());
    }

    /** The bind screen, recreated (as on rotation), still takes the typed mobile on to its verification. */
    @Test
    public void recreatedBindScreenTakesTheMobile() {
        app.login("tester01", "secret1");
        // recreate() destroys and rebuilds the activity before typing, so the mobile goes into the
        // new instance's field.
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class).setup().recreate().get();
        AppServer.type(bind, R.id.mbno_et, "13912345678");
        AppServer.click(bind.findViewById(R.id.btn_next));
        assertEquals(VerifyMobileActivity.class.getName(), shadowOf(bind).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The other unbind: an account with only its mobile first takes an account id (UnlinkActivity), then the mobile goes. */
    @Test
    @SuppressWarnings("unchecked")
    public void mobileOnlyAccountTakesIdThenUnbinds() {
        // users is keyed by what registerByMobile returns, giving the map of the new
        // mobile-registered account.
        Map<String, Object> user = app.server.accounts.users.get(RegisterJobTest.registerByMobile(app, "13912345678", "secret1"));
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        AppServer.waitFor(() -> profile.findViewById(R.id.fi_bind_mobile).isEnabled());
        AppServer.click(profile.findViewById(R.id.fi_bind_mobile));
        // For this account the row opens a hint dialog instead of UnBindActivity, and confirming
        // it leads to UnlinkActivity.
        AppServer.click(profile.hintDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent toUnlink = AppServer.waitForStart(profile, UnlinkActivity.class);
        UnlinkActivity unlink = Robolectric.buildActivity(UnlinkActivity.class, toUnlink).setup().get();
        AppServer.type(unlink, R.id.mid_et, "tester02");
        AppServer.type(unlink, R.id.unlink_pass, "secret1");
        // The view tagged 415 submits the new id and the password.
        AppServer.click(AppServer.withTag(unlink, 415));
        AppServer.waitFor(unlink::isFinishing);
        assertEquals("tester02", user.get("username"));
        assertTrue(((List<String>) user.get("mobiles")).isEmpty());
        // The local current account takes the new name too, which is read through getFontName.
        assertEquals("tester02", DataHelper.getCurrentAccount().getFontName());

        shadowOf(profile).receiveResult(toUnlink, Activity.RESULT_OK, null);
        assertTrue(AppServer.showsText(profile.findViewById(R.id.fi_bind_mobile), string(R.string.nobind)));
    }

    /** A picture picked and cropped in the gallery goes to the server as the avatar and shows on the profile. */
    @Test
    public void avatarFromGalleryReachesServerAndScreen() throws Exception {
        app.login("tester01", "secret1");
        // The user has a card of their own; the sync makes it the account's key.
        app.server.cards.create((String) app.server.accounts.find("tester01").get("userid"), "<C><S><I><TP>101</TP><T>Li Na</T></I></S></C>", "", 0, 1);
        SyncAllService sync = Robolectric.buildService(SyncAllService.class).create().get();
        sync.onStartCommand(new Intent(), 0, 1);
        // The test waits for both the service stopping itself and the key existing, so the profile
        // is not opened mid-sync.
        AppServer.waitFor(() -> shadowOf(sync).isStoppedBySelf() && DataHelper.getCurrentAccountKey() != null);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        AppServer.click(profile.findViewById(R.id.user_view));
        shadowOf(Looper.getMainLooper()).idle();
        // The avatar click shows a list of picture sources; position 1 opens the gallery, as the
        // ACTION_PICK check confirms.
        ListView sources = (ListView) profile.handler.getDialog().findViewById(R.id.common_listview);
        sources.performItemClick(null, 1, 1);
        Intent toGallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, toGallery.getAction());

        // The gallery's crop writes the square picture where the picker asked.
        Bitmap picked = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        // The picker names its output file in EXTRA_OUTPUT, so writing the JPEG there does what
        // the crop would.
        Uri out = toGallery.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            picked.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The result intent is empty because the picture is read from the file, not from the
        // intent.
        shadowOf(profile).receiveResult(toGallery, Activity.RESULT_OK, new Intent());
        Map<String, Object> user = app.server.accounts.find("tester01");
        AppServer.waitFor(() -> user.get("photo") != null);
        byte[] sent = Base64.decode((String) user.get("photo"), Base64.DEFAULT);
        // A width of 300 shows the picture was sent without scaling.
        assertEquals(300, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
        ImageView shown = ((RegistUserView) profile.findViewById(R.id.user_view)).getIv_right();
        AppServer.waitFor(() -> ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 300);
        Bitmap icon = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The centre pixel must still read strongly red; the thresholds allow for JPEG loss.
        assertTrue(Color.red(icon.getPixel(150, 150)) > 200 && Color.green(icon.getPixel(150, 150)) < 60);
    }

    /** Unbinding needs the password: none is stopped on screen, a wrong one by the server; the mobile stays bound. */
    @Test
    @SuppressWarnings("unchecked")
    public void unbindWithoutRightPasswordKeepsMobile() {
        app.login("tester01", "secret1");
        List<String> mobiles = (List<String>) app.server.accounts.find("tester01").get("mobiles");
        mobiles.add("0086-13912345678");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        AppServer.waitFor(() -> AppServer.showsText(profile.findViewById(R.id.fi_bind_mobile), string(R.string.binded)));
        AppServer.click(profile.findViewById(R.id.fi_bind_mobile));
        UnBindActivity unbind = Robolectric.buildActivity(UnBindActivity.class, AppServer.waitForStart(profile, UnBindActivity.class)).setup().get();

        // With the password empty, the screen toasts hint_pw_err and opens no dialog, so nothing
        // is sent.
        AppServer.click(unbind.findViewById(R.id.unbind_next));
        assertEquals(string(R.string.hint_pw_err), AppServer.lastToast());
        assertNull(unbind.hintDialog);
        AppServer.type(unbind, R.id.unbind_pass, "wrong12");
        AppServer.click(unbind.findViewById(R.id.unbind_next));
        // A wrong password passes the screen's check and the dialog, and the server then refuses
        // it with pw_err.
        AppServer.click(unbind.hintDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppServer.waitFor(() -> string(R.string.pw_err).equals(AppServer.lastToast()));
        assertFalse(unbind.isFinishing());
        // The mobile added at the start is still the list's only entry.
        assertEquals(1, mobiles.size());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

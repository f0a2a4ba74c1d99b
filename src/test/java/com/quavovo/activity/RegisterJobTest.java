/*
 * Drives the register screens against the AppServer rule, whose fake server keeps accounts the
 * test reads directly. Most tests build RegisterFragmentActivity, pick a tab (group_mid,
 * group_mail or group_mbno), and idle the main looper so that tab's fields exist before text is
 * typed. AppServer.type and AppServer.click fill and submit the form. Replies arrive
 * asynchronously, so results are awaited with AppServer.waitFor or waitForStart, then checked
 * through toasts, started intents and the stored accounts. The mobile and SMS flows go on to
 * follow-up screens (VerifyMobileActivity, SendMobileActivity, ResetPWActivity), each built from
 * the intent the previous screen started.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.melmerix.image.cache.CountryInfo;
import com.quavovo.data.DataHelper;
import com.quavovo.testing.AppServer;
import com.quavovo.view.account.LabelEditText;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Register by card number (mipian id) with a password, and the checks that stop it;
 * an account registering again with its name (upgrade); the region screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own AppServer and an
     * empty account store.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void registerByCardNumberThenEnterMain() {
        // The two asserts below check both sides of a successful registration: the password stored
        // on the server and the account the app now holds.
        app.register("tester01", "secret1");
        assertEquals("secret1", app.server.accounts.find("tester01").get("password"));
        assertEquals("tester01", DataHelper.getCurrentAccount().getFontName());

        // Built with no extras, so the id shown must come from the state the registration above
        // left behind.
        RegisterSuccActivity succ = Robolectric.buildActivity(RegisterSuccActivity.class).setup().get();
        assertTrue(((TextView) succ.findViewById(R.id.bind_mid)).getText().toString().contains("tester01"));
        succ.findViewById(R.id.bind_later).performClick();
        // bind_later is expected to go to MainActivity carrying an addCS extra.
        Intent main = shadowOf(succ).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.hasExtra("addCS"));
    }

    /** Empty number, short password: a toast each; terms not agreed: no submit; nothing sent. */
    @Test
    public void badInputIsRejectedOnScreen() {
        RegisterFragmentActivity reg = Robolectric.buildActivity(RegisterFragmentActivity.class).setup().get();
        reg.findViewById(R.id.group_mid).performClick();
        // Lets the fragment switch caused by the tab click finish before the test looks up mid_et.
        shadowOf(Looper.getMainLooper()).idle();

        // submit() returns the toast right after the click, so only checks made on screen before
        // any request can show up here.
        assertEquals(string(R.string.detec_id), submit(reg, "", "secret1"));
        // A three-character password has to fail the length check even with a valid number.
        assertEquals(string(R.string.regis_pass_short), submit(reg, "tester01", "abc"));
        // Without the terms agreed, submit can't be pressed.
        reg.findViewById(R.id.register_agree).performClick();
        // One click leaves submit disabled, so the agree box must start checked.
        assertFalse(reg.findViewById(R.id.register_submit).isEnabled());
        // An empty store proves that none of the rejected submits reached the server.
        assertTrue(app.server.accounts.users.isEmpty());
    }

    @Test
    public void takenCardNumberIsRefusedByServer() {
        // Seeds an account with the same card number, so only the server can refuse the new one.
        app.server.accounts.newUser("tester01", "other12", "", 0);
        RegisterFragmentActivity reg = Robolectric.buildActivity(RegisterFragmentActivity.class).setup().get();
        reg.findViewById(R.id.group_mid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        submit(reg, "tester01", "secret1");
        // The refusal arrives asynchronously; no toast has been shown earlier in this test, so any
        // toast is the server's answer.
        AppServer.waitFor(() -> AppServer.lastToast() != null);
        // The store still holds only the seeded account.
        assertEquals(1, app.server.accounts.users.size());
        // No next screen was started after the refusal.
        assertEquals(null, shadowOf(reg).getNextStartedActivity());
    }

    /**
     * Types the number and password, presses submit and returns the latest toast at once, without
     * waiting for the server.
     */
    private static String submit(RegisterFragmentActivity reg, String mid, String password) {
        AppServer.type(reg, R.id.mid_et, mid);
        AppServer.type(reg, R.id.set_mipass, password);
        AppServer.click(reg.findViewById(R.id.register_submit));
        return AppServer.lastToast();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** As the visitor-limit dialog opens it: with the account's name, here by mail. */
    @Test
    @SuppressWarnings("unchecked")
    public void accountWithNameRegistersByMail() {
        // The account must exist and be logged in; the name extra below makes the screen register
        // that account instead of a new one.
        app.login("tester01", "secret1");
        Intent upgrade = new Intent(RuntimeEnvironment.getApplication(), RegisterFragmentActivity.class);
        upgrade.putExtra("name", "tester01");
        RegisterFragmentActivity reg = Robolectric.buildActivity(RegisterFragmentActivity.class, upgrade).setup().get();
        reg.findViewById(R.id.group_mail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppServer.type(reg, R.id.mail_et, "tester@example.com");
        AppServer.type(reg, R.id.set_mipass, "secret1");
        AppServer.click(reg.findViewById(R.id.register_submit));

        // promptDialog is a field of the activity; the test polls it because the mail reply comes
        // back asynchronously.
        AppServer.waitFor(() -> reg.promptDialog != null && reg.promptDialog.isShowing());
        assertTrue(AppServer.showsText(reg.promptDialog.getWindow().getDecorView(), string(R.string.mail_reg_succ)));
        // A stored code shows that the server issued a verification code for that address.
        assertTrue(app.server.accounts.lastCode("tester@example.com") != null);
    }

    /** Registration by region is only declared: nothing opens it, but each screen resolves. */
    @Test
    public void regionRegistrationScreensResolve() {
        // The region screens cannot be reached from the app, so the test only checks that the
        // manifest declares each one.
        for (Class<?> type : new Class<?>[] {BranchActivity.class, RegisterGroupActivity.class, BindActivity.class}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            // resolveActivity returns null for an undeclared activity; the class name is the
            // failure message, so it names the missing screen.
            assertTrue(type.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) != null);
        }
    }

    /** Registering by mobile: the mobile tab opens the verify screen; the SMS code the server sent and a password log the new account in. */
    @Test
    public void registerByMobileFromTab() {
        String userId = registerByMobile(app, "13912345678", "secret1");
        assertEquals(userId, DataHelper.getCurrentAccount().getUserId());
        // The password typed on the verify screen is the one the server keeps.
        assertEquals("secret1", app.server.accounts.users.get(userId).get("password"));
    }

    /** Registers by mobile through the mobile tab and the verify screen; returns the new user id. */
    static String registerByMobile(AppServer app, String number, String password) {
        RegisterFragmentActivity reg = Robolectric.buildActivity(RegisterFragmentActivity.class).setup().get();
        reg.findViewById(R.id.group_mbno).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppServer.type(reg, R.id.account_id_et, number);
        AppServer.type(reg, R.id.set_mipass, password);
        AppServer.click(reg.findViewById(R.id.register_submit));
        Intent toVerify = AppServer.waitForStart(reg, VerifyMobileActivity.class);
        // -1 is a default no type can have, so a missing extra fails here.
        assertEquals(VerifyMobileActivity.TYPE_REGISTER, toVerify.getIntExtra("type", -1));
        // The number is read as the screen passed it on and used as the key for both the code and
        // the account lookup, rather than the digits typed.
        String mobile = toVerify.getStringExtra("mobile");
        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, toVerify).setup().get();
        // The screen asks for a new code (the one sent at registration no longer holds).
        AppServer.waitFor(() -> string(R.string.sms_hint).equals(AppServer.lastToast()));
        // lastCode returns the newest code for the number, which is the one the screen just asked
        // for.
        AppServer.type(verify, R.id.mbno_code, app.server.accounts.lastCode(mobile));
        ((LabelEditText) verify.findViewById(R.id.setpwd_view).findViewById(R.id.set_mipass)).setText(password);
        AppServer.click(verify.findViewById(R.id.submit_next_verification));
        // Reaching MainActivity shows the code and password were accepted and the new account is
        // logged in.
        AppServer.waitForStart(verify, MainActivity.class);
        return (String) app.server.accounts.find(mobile).get("userid");
    }

    /**
     * Registering by an SMS the user sends: a phone with a SIM and an SMS app, a number outside code 86. The
     * screen prepares the SMS with the code the server gave, and once it is sent the new account sets
     * its password and logs in.
     */
    @Test
    public void registerBySmsTheUserSends() {
        Application phone = RuntimeEnvironment.getApplication();
        ShadowPackageManager apps = shadowOf(phone.getPackageManager());
        // A telephony feature, a ready SIM and an app that accepts SENDTO with the smsto scheme
        // and default category make the phone able to send an SMS, which this flow needs.
        apps.setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf((TelephonyManager) phone.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        ComponentName smsApp = new ComponentName("sms.app", "sms.app.Compose");
        IntentFilter smsto = new IntentFilter(Intent.ACTION_SENDTO);
        smsto.addDataScheme("smsto");
        smsto.addCategory(Intent.CATEGORY_DEFAULT);
        apps.addActivityIfNotPresent(smsApp);
        apps.addIntentFilterForActivity(smsApp, smsto);

        RegisterFragmentActivity reg = Robolectric.buildActivity(RegisterFragmentActivity.class).setup().get();
        reg.findViewById(R.id.group_mbno).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CountryInfo hongKong = new CountryInfo();
        hongKong.setCode("852");
        // Request code 700 with a CountryInfo of code 852 stands for the picker's reply, putting
        // the number outside code 86 so submit leads to SendMobileActivity.
        reg.onActivityResult(700, Activity.RESULT_OK, new Intent().putExtra("data", hongKong)); // the country picker's answer
        AppServer.type(reg, R.id.account_id_et, "13912345678");
        AppServer.type(reg, R.id.set_mipass, "secret1");
        AppServer.click(reg.findViewById(R.id.register_submit));
        SendMobileActivity send = Robolectric.buildActivity(SendMobileActivity.class, AppServer.waitForStart(reg, SendMobileActivity.class)).setup().get();

        // The fresh store holds only the account made by this submit, so the first user is that
        // one; its pendingmobile is the number waiting for the SMS.
        String mobile = (String) app.server.accounts.users.values().iterator().next().get("pendingmobile");
        String code = app.server.accounts.lastCode(mobile);
        AppServer.click(send.findViewById(R.id.send_btn));
        Intent sms = shadowOf(send).getNextStartedActivity();
        assertTrue("the SMS app opens", sms != null);
        // The body must be the send_sms_content text filled in with the server's code.
        assertEquals(phone.getString(R.string.send_sms_content, code), sms.getStringExtra("sms_body"));
        phone.getContentResolver().notifyChange(Uri.parse("content://sms"), null); // the SMS is sent

        ResetPWActivity reset = Robolectric.buildActivity(ResetPWActivity.class, AppServer.waitForStart(send, ResetPWActivity.class)).setup().get();
        ((LabelEditText) reset.findViewById(R.id.setpwd_view).findViewById(R.id.set_mipass)).setText("secret2");
        ((LabelEditText) reset.findViewById(R.id.setpwd_view1).findViewById(R.id.set_mipass)).setText("secret2");
        AppServer.click(reset.findViewById(R.id.submit_next));
        AppServer.waitForStart(reset, MainActivity.class);
        // The password set on the reset screen replaces the one typed at registration.
        assertEquals("secret2", app.server.accounts.find(mobile).get("password"));
    }

    /**
     * Registering by an SMS the user sends, when another account has taken the number meanwhile: the
     * already-registered dialog's go-login button opens the login screen with that number.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void takenMobileOpensLoginWithTheNumber() {
        Application phone = RuntimeEnvironment.getApplication();
        ShadowPackageManager apps = shadowOf(phone.getPackageManager());
        // Only telephony and a SIM are set up; no SMS app is needed, because the send step is
        // skipped here.
        apps.setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf((TelephonyManager) phone.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);

        RegisterFragmentActivity reg = Robolectric.buildActivity(RegisterFragmentActivity.class).setup().get();
        reg.findViewById(R.id.group_mbno).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CountryInfo hongKong = new CountryInfo();
        hongKong.setCode("852");
        reg.onActivityResult(700, Activity.RESULT_OK, new Intent().putExtra("data", hongKong));
        AppServer.type(reg, R.id.account_id_et, "13912345678");
        AppServer.type(reg, R.id.set_mipass, "secret1");
        AppServer.click(reg.findViewById(R.id.register_submit));
        SendMobileActivity send = Robolectric.buildActivity(SendMobileActivity.class, AppServer.waitForStart(reg, SendMobileActivity.class)).setup().get();

        // Another account takes the pending number before polling starts, so the check finds it
        // already registered.
        String mobile = (String) app.server.accounts.users.values().iterator().next().get("pendingmobile");
        ((List<String>) app.server.accounts.newUser("other01", "other12", "", 0).get("mobiles")).add(mobile);
        // Starting the poll directly takes the place of sending the SMS.
        send.startPolling(); // as once the SMS is sent

        // The already-registered dialog arrives asynchronously after a poll reply.
        AppServer.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent login = AppServer.waitForStart(send, LoginActivity.class);
        // The login screen gets the taken number as its mobile extra.
        assertEquals(mobile, login.getStringExtra("mobile"));
    }
}

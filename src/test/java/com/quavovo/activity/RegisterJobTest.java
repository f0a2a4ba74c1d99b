package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quavovo.data.DataHelper;
import com.quavovo.testing.AppServer;
import com.quavovo.view.account.LabelEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 10: register by card number (mipian id) with a password, and the checks that stop it;
 * job 11: an account registering again with its name (upgrade); job 18: the region screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void registerByCardNumberThenEnterMain() {
        app.register("tester01", "secret1");
        assertEquals("secret1", app.server.accounts.find("tester01").get("password"));
        assertEquals("tester01", DataHelper.getCurrentAccount().getFontName());

        RegisterSuccActivity succ = Robolectric.buildActivity(RegisterSuccActivity.class).setup().get();
        assertTrue(((TextView) succ.findViewById(R.id.bind_mid)).getText().toString().contains("tester01"));
        succ.findViewById(R.id.bind_later).performClick();
        Intent main = shadowOf(succ).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.hasExtra("addCS"));
    }

    /** Empty number, short password: a toast each; terms not agreed: no submit; nothing sent. */
    @Test
    public void badInputIsRejectedOnScreen() {
        RegisterFragmentActivity reg = Robolectric.buildActivity(RegisterFragmentActivity.class).setup().get();
        reg.findViewById(R.id.group_mid).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(string(R.string.detec_id), submit(reg, "", "secret1"));
        assertEquals(string(R.string.regis_pass_short), submit(reg, "tester01", "abc"));
        // Without the terms agreed, submit can't be pressed.
        reg.findViewById(R.id.register_agree).performClick();
        assertFalse(reg.findViewById(R.id.register_submit).isEnabled());
        assertTrue(app.server.accounts.users.isEmpty());
    }

    @Test
    public void takenCardNumberIsRefusedByServer() {
        app.server.accounts.newUser("tester01", "other12", "", 0);
        RegisterFragmentActivity reg = Robolectric.buildActivity(RegisterFragmentActivity.class).setup().get();
        reg.findViewById(R.id.group_mid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        submit(reg, "tester01", "secret1");
        AppServer.waitFor(() -> AppServer.lastToast() != null);
        assertEquals(1, app.server.accounts.users.size());
        assertEquals(null, shadowOf(reg).getNextStartedActivity());
    }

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
        app.login("tester01", "secret1");
        Intent upgrade = new Intent(RuntimeEnvironment.getApplication(), RegisterFragmentActivity.class);
        upgrade.putExtra("name", "tester01");
        RegisterFragmentActivity reg = Robolectric.buildActivity(RegisterFragmentActivity.class, upgrade).setup().get();
        reg.findViewById(R.id.group_mail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppServer.type(reg, R.id.mail_et, "tester@example.com");
        AppServer.type(reg, R.id.set_mipass, "secret1");
        AppServer.click(reg.findViewById(R.id.register_submit));

        AppServer.waitFor(() -> reg.promptDialog != null && reg.promptDialog.isShowing());
        assertTrue(AppServer.showsText(reg.promptDialog.getWindow().getDecorView(), string(R.string.mail_reg_succ)));
        assertTrue(app.server.accounts.lastCode("tester@example.com") != null);
    }

    /** Registration by region is only declared: nothing opens it, but each screen resolves. */
    @Test
    public void regionRegistrationScreensResolve() {
        for (Class<?> type : new Class<?>[] {BranchActivity.class, RegisterGroupActivity.class, BindActivity.class}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            assertTrue(type.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) != null);
        }
    }

    /** Jobs 10 and 12 by mobile: the mobile tab opens the verify screen; the SMS code the server sent and a password log the new account in. */
    @Test
    public void registerByMobileFromTab() {
        String userId = registerByMobile(app, "13912345678", "secret1");
        assertEquals(userId, DataHelper.getCurrentAccount().getUserId());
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
        assertEquals(VerifyMobileActivity.TYPE_REGISTER, toVerify.getIntExtra("type", -1));
        String mobile = toVerify.getStringExtra("mobile");
        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, toVerify).setup().get();
        // The screen asks for a new code (the one sent at registration no longer holds).
        AppServer.waitFor(() -> string(R.string.sms_hint).equals(AppServer.lastToast()));
        AppServer.type(verify, R.id.mbno_code, app.server.accounts.lastCode(mobile));
        ((LabelEditText) verify.findViewById(R.id.setpwd_view).findViewById(R.id.set_mipass)).setText(password);
        AppServer.click(verify.findViewById(R.id.submit_next_verification));
        AppServer.waitForStart(verify, MainActivity.class);
        return (String) app.server.accounts.find(mobile).get("userid");
    }
}

package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quavovo.testing.AppServer;
import com.quavovo.view.account.LabelEditText;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Forgot password from the login screen, the mobile verified by SMS code, a new password set. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetJobTest {

    @Rule
    public AppServer app = new AppServer();

    private static final String MOBILE = "0086-13912345678";

    @SuppressWarnings("unchecked")
    private void userWithMobile() {
        Map<String, Object> user = app.server.accounts.newUser("tester01", "secret1", "", 0);
        ((List<String>) user.get("mobiles")).add(MOBILE);
    }

    /**
     * The verify screen as ForgetPWActivity opens it for a mobile with code 86. (ForgetPWActivity
     * itself can't produce the number here: the dialling database the number formatter needs for
     * a number with its country code is empty in this build.)
     */
    private VerifyMobileActivity openVerify() {
        Intent toVerify = new Intent(RuntimeEnvironment.getApplication(), VerifyMobileActivity.class);
        toVerify.putExtra("id", MOBILE);
        toVerify.putExtra("type", VerifyMobileActivity.TYPE_RESET_PASSWORD);
        toVerify.putExtra("mobile", MOBILE);
        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, toVerify).setup().get();
        AppServer.waitFor(() -> app.server.accounts.lastCode(MOBILE) != null);
        return verify;
    }

    /** The forgot-password screen's mobile input has no password row and no account-type choice of its own. */
    @Test
    public void forgotPasswordScreenAsksNoPassword() {
        View input = Robolectric.buildActivity(ForgetPWActivity.class).setup().get().findViewById(R.id.mbno_av);
        assertEquals(View.GONE, input.findViewById(R.id.pw_layout).getVisibility());
        assertEquals(View.GONE, input.findViewById(R.id.radioGroup).getVisibility());
    }

    @Test
    public void forgotPasswordResetByMobileCode() {
        userWithMobile();
        VerifyMobileActivity verify = openVerify();
        AppServer.type(verify, R.id.mbno_code, app.server.accounts.lastCode(MOBILE));
        AppServer.click(verify.findViewById(R.id.submit_next_verification));
        Intent toReset = AppServer.waitForStart(verify, ResetPWActivity.class);

        ResetPWActivity reset = Robolectric.buildActivity(ResetPWActivity.class, toReset).setup().get();
        ((LabelEditText) reset.findViewById(R.id.setpwd_view).findViewById(R.id.set_mipass)).setText("newpass2");
        ((LabelEditText) reset.findViewById(R.id.setpwd_view1).findViewById(R.id.set_mipass)).setText("newpass3");
        AppServer.click(reset.findViewById(R.id.submit_next));
        assertEquals(reset.getString(R.string.pass_alert), AppServer.lastToast()); // the two entries differ
        ((LabelEditText) reset.findViewById(R.id.setpwd_view1).findViewById(R.id.set_mipass)).setText("newpass2");
        AppServer.click(reset.findViewById(R.id.submit_next));
        AppServer.waitForStart(reset, LoginActivity.class);
        assertEquals("newpass2", app.server.accounts.find(MOBILE).get("password"));
    }

    @Test
    public void wrongCodeIsRefused() {
        userWithMobile();
        VerifyMobileActivity verify = openVerify();
        AppServer.type(verify, R.id.mbno_code, "000000".equals(app.server.accounts.lastCode(MOBILE)) ? "111111" : "000000");
        AppServer.click(verify.findViewById(R.id.submit_next_verification));
        String before = AppServer.lastToast();
        AppServer.waitFor(() -> AppServer.lastToast() != null && !AppServer.lastToast().equals(before));
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
        assertEquals("secret1", app.server.accounts.find(MOBILE).get("password"));
    }

    /** Back out of the verify screen and open it again for the same number: no new code is sent, so the code already received still works. */
    @Test
    public void reopenedVerifyKeepsTheSentCode() {
        userWithMobile();
        openVerify().finish();
        String code = app.server.accounts.lastCode(MOBILE);
        VerifyMobileActivity verify = openVerify();
        AppServer.type(verify, R.id.mbno_code, code);
        AppServer.click(verify.findViewById(R.id.submit_next_verification));
        AppServer.waitForStart(verify, ResetPWActivity.class);
    }
}

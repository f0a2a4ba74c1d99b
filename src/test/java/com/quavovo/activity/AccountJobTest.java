package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.testing.AppServer;
import com.quavovo.view.account.LabelEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account screens: change password (job 14), re-login after an expired session (job 5). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Rule
    public AppServer app = new AppServer();

    /** Fills and submits the change-password screen; returns it. */
    private static ChangePWActivity changePassword(String oldPassword, String newPassword) {
        ChangePWActivity screen = Robolectric.buildActivity(ChangePWActivity.class).setup().get();
        AppServer.type(screen, R.id.chg_mipass_oldpass, oldPassword);
        ((LabelEditText) screen.findViewById(R.id.setpwd_view).findViewById(R.id.set_mipass)).setText(newPassword);
        AppServer.click(screen.findViewById(R.id.submit_next));
        return screen;
    }

    @Test
    public void changePasswordSendsUserBackToLogin() {
        app.login("tester01", "secret1");
        ChangePWActivity screen = changePassword("secret1", "newpass2");
        AppServer.waitForStart(screen, LoginActivity.class);
        assertEquals("newpass2", app.server.accounts.find("tester01").get("password"));
    }

    @Test
    public void changePasswordErrors() {
        app.login("tester01", "secret1");
        changePassword("abc", "newpass2");
        assertEquals(string(R.string.regis_pass_short), AppServer.lastToast());
        changePassword("wrong12", "newpass2");
        AppServer.waitFor(() -> string(R.string.modify_pw_error).equals(AppServer.lastToast()));
        assertEquals("secret1", app.server.accounts.find("tester01").get("password"));
    }

    @Test
    public void expiredSessionLogsInAgainSilently() {
        app.login("tester01", "secret1");
        QuavovoApplication.setStoreValue("expired");
        ChangePWActivity screen = changePassword("secret1", "newpass2");
        AppServer.waitForStart(screen, LoginActivity.class);
        assertEquals("newpass2", app.server.accounts.find("tester01").get("password"));
        assertNotEquals("expired", QuavovoApplication.getStoreValue());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

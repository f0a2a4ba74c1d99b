/*
 * Covers the login paths: WelcomeActivity to LoginActivity to the main screen, login by mobile
 * number, errors caught on screen or by the server, a visitor login from a saved visitor account,
 * and the registration offer after a visitor-limit reply. Each test drives the screens against the
 * AppServer rule's server and checks which account DataHelper reports as current.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.manager.task.core.TaskData;
import com.quavovo.model.CardStyle;

import java.util.List;
import java.util.Map;

import com.quavovo.data.DataHelper;
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in from the launcher, and what stops a login; visitor login and limits. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void loginFromLauncherOpensMainScreen() {
        // Only registration happens here; the login itself goes through the screens below.
        app.register("tester01", "secret1");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.welcome_login).performClick();
        Intent toLogin = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        AppServer.loginOnScreen(login, "tester01", "secret1");

        String userId = (String) app.server.accounts.find("tester01").get("userid");
        assertEquals(userId, DataHelper.getCurrentAccount().getUserId());

        // Back on the launcher, "enter" goes straight to the main screen for the logged-in account.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        again.findViewById(R.id.welcome_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** A mobile number typed on the mobile tab goes to the server with its country code (+86). */
    @Test
    @SuppressWarnings("unchecked")
    public void loginByMobile() {
        // The mobile is stored on the user in the prefixed form 0086-13912345678, while the number
        // typed below has no prefix. The login therefore only succeeds if the app adds the country
        // code.
        Map<String, Object> user = app.server.accounts.newUser("tester01", "secret1", "", 0);
        ((List<String>) user.get("mobiles")).add("0086-13912345678");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Checks the card-number tab's label before switching to the mobile tab.
        assertEquals("By card number", ((android.widget.TextView) login.findViewById(R.id.account_mipian)).getText().toString());
        login.findViewById(R.id.account_mbno).performClick();
        tryLogin(login, "13912345678", "secret1");
        AppServer.waitForStart(login, MainActivity.class);
        assertEquals(user.get("userid"), DataHelper.getCurrentAccount().getUserId());
    }

    /** Bad input is stopped on screen; a wrong password and an unknown account by the server. */
    @Test
    public void loginErrors() {
        app.server.accounts.newUser("tester01", "secret1", "", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.account_mipian).performClick();

        // These three results come straight back from tryLogin, so they are caught on screen
        // before any request is made: an empty password, a three-letter password that is too
        // short, and the id 1x rejected as malformed.
        assertEquals(string(R.string.hint_pw_err), tryLogin(login, "tester01", ""));
        assertEquals(string(R.string.hint_pw_short), tryLogin(login, "tester01", "abc"));
        assertEquals(string(R.string.hint_mid_err), tryLogin(login, "1x", "secret1"));
        // Server errors arrive later, so the test waits for the toast.
        tryLogin(login, "tester01", "wrong12");
        AppServer.waitFor(() -> string(R.string.pw_err).equals(AppServer.lastToast()));
        tryLogin(login, "nobody01", "secret1");
        // The unknown-account toast only has to differ from the wrong-password one; its text is
        // not pinned.
        AppServer.waitFor(() -> !string(R.string.pw_err).equals(AppServer.lastToast()));
        // No failed attempt may start another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void visitorLogsInFromLoginScreen() {
        // A fixed visitor id, used both as the server account's name and in the locally saved
        // account.
        String visitor = "0a1b2c3d-0000-4000-8000-00000000abcd";
        Map<String, Object> user = app.server.accounts.newUser(visitor, "", "", 0);
        // The local account is saved as a CardStyle, with setFontName taking the visitor name and
        // setFontFamily the server userid. This gives the visitor button an account to log in
        // with.
        CardStyle account = new CardStyle();
        account.setFontName(visitor);
        account.setFontFamily((String) user.get("userid"));
        DataHelper.saveAccount(account);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppServer.click(login.findViewById(R.id.vistor_login));
        AppServer.waitForStart(login, MainActivity.class);
        assertEquals(user.get("userid"), DataHelper.getCurrentAccount().getUserId());
    }

    /** A visitor-limit reply (-1103) offers registration, which opens with the account's name. */
    @Test
    public void visitorLimitOffersRegistration() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, app.login("tester01", "secret1")).setup().get();
        // A TaskData carrying only return code -1103 is passed to setData under 1052, which makes
        // MainActivity show its dialog.
        TaskData limited = new TaskData();
        limited.setReturnCode(-1103);
        main.setData(1052, limited);
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is read from the activity's own field.
        AlertDialog dialog = main.mAlertDialog;
        assertTrue(dialog.isShowing());
        AppServer.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent register = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterFragmentActivity.class.getName(), register.getComponent().getClassName());
        // The registration screen gets the logged-in account's name in the "name" extra.
        assertEquals("tester01", register.getStringExtra("name"));
    }

    /**
     * Types the id and password, taps login and returns the latest toast. That toast is the error
     * text when input is rejected on screen; after a server call it may still be an older toast.
     */
    private static String tryLogin(LoginActivity login, String mid, String password) {
        AppServer.type(login, R.id.account_id_et, mid);
        AppServer.type(login, R.id.account_psd_et, password);
        AppServer.click(login.findViewById(R.id.login));
        return AppServer.lastToast();
    }

    /**
     * Resolves string resources through the application, so it works in static helpers that have
     * no activity.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavovo.data.DataHelper;
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: log in from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void loginFromLauncherOpensMainScreen() {
        app.register("tester01", "secret1");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.welcome_login).performClick();
        Intent toLogin = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        AppServer.loginOnScreen(login, "tester01", "secret1");

        String userId = (String) app.server.accounts.find("tester01").get("userid");
        assertEquals(userId, DataHelper.getCurrentAccount().getUserId());
    }
}
